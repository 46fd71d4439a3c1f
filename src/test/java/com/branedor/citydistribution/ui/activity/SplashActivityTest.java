/*
 * Runs SplashActivity on a virtual clock: idleFor moves the main looper forward, so the routing
 * posted for 1200 ms fires with no real wait. routeAfterSplash builds a fresh splash and returns
 * the class name of the activity it started, or null. Which screen comes next depends on what is
 * saved on the app: user, token and the order switch. The second test adds one setting at a time,
 * so each build sees all the earlier settings plus one more.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Intent;
import android.os.Looper;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.modle.MyUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testsupport.LocalServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** After 1.2 s the splash routes by the saved token, user and order switch. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends LocalServerTest {

	private final CityDistributionApplication app = (CityDistributionApplication) RuntimeEnvironment.getApplication();

	private static String routeAfterSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// null when the splash started nothing, as on a first run.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void firstRunOffersLoginAndRegister() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// At 1100 ms the delay has not run yet, and the register button does not exist.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertNull(splash.findViewById(R.id.register));
		// 100 ms more reaches 1200; with no saved user nothing is started, and the buttons appear
		// instead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNull(shadowOf(splash).getNextStartedActivity());

		splash.findViewById(R.id.register).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savedSessionRoutesToLoginHomeOrOffline() {
		MyUser user = new MyUser();
		// A saved user with no token goes to login, with that user passed along.
		user.id = "13800000001";
		app.setMyUser(user);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		Intent login = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertNotNull(login.getSerializableExtra(LoginActivity.KEY_INTENT_MY_USER));

		app.setToken("a-token");
		// Adding a token changes the route to Home.
		assertEquals(HomeActivity.class.getName(), routeAfterSplash());

		app.setOrderEnble(false);
		// With a token but the order switch off, the route is Offline.
		assertEquals(OfflineActivity.class.getName(), routeAfterSplash());
	}
}
