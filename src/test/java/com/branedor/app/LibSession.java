package com.branedor.app;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branedor.lib.R;
import com.branedor.lib.ui.titlebar.TitleBarActivity;
import com.branedor.xline.model.Login;
import com.branedor.xline.model.UserDetail;
import com.branedor.xline.rpc.client.util.RemoteInstance;
import com.branedor.xline.service.UserService;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test setup shared by the library's screen tests, done the way a calling program does it: the
 * server replacement on a free port, the RPC client pointed at it, and a sign-in through
 * UserService.login whose UserDetail goes to ZxrApp.setUserDetail.
 */
public final class LibSession {

	public static final String PHONE = "13800000001";
	public static final String PASSWORD = "123456";

	private LibSession() {
	}

	/** The base of the library's screen tests: the server started and the user signed in before each test. */
	@RunWith(RobolectricTestRunner.class)
	@Config(application = LibCallerApp.class)
	public abstract static class SignedIn {

		protected LocalServer server;

		@Before
		public void startSession() throws Exception {
			server = startServer();
			LibSession.signIn();
		}

		@After
		public void stop() {
			server.stop();
		}

		/** The fragment a Host shows now. */
		protected static Fragment shown(Host host) {
			return host.getSupportFragmentManager().findFragmentById(R.id.layNotice);
		}

		protected static String text(Host host, int id) {
			return ((TextView) host.findViewById(id)).getText().toString();
		}

		/** Clicks the touchable text view that shows the text. */
		protected static void clickText(Activity act, String text) {
			for (View v : act.getWindow().getDecorView().getTouchables()) {
				if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
					v.performClick();
					shadowOf(Looper.getMainLooper()).idle();
					return;
				}
			}
			throw new AssertionError("no " + text);
		}
	}

	public static LocalServer startServer() throws Exception {
		LocalServer server = LocalServer.start(0);
		RemoteInstance.setRemoteUrl("http://127.0.0.1:" + server.getPort() + "/mtd.opx");
		return server;
	}

	public static UserDetail signIn() {
		Login login = new Login();
		login.setPhone(PHONE);
		login.setPassword(PASSWORD);
		UserDetail user = RemoteInstance.getRemoteServices(UserService.class).login(login);
		ZxrApp.getInstance().setUserDetail(user);
		return user;
	}

	/** Runs the main looper until the condition holds (RPC answers arrive from worker threads). */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// the clock moves too, so layout frames and delayed posts run
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** A caller's screen that shows the library's fragments in its layNotice container. */
	public static class Host extends TitleBarActivity {
		@Override
		protected void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FrameLayout layNotice = new FrameLayout(this);
			layNotice.setId(R.id.layNotice);
			setContentView(layNotice);
		}
	}

	/** Starts a Host and adds the fragment to it, as the caller does. */
	public static Host host(Fragment fragment) {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(R.id.layNotice, fragment).commit();
		shadowOf(Looper.getMainLooper()).idle();
		return host;
	}
}
