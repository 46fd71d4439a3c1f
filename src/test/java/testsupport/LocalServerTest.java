package testsupport;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.branedor.lib.network.citydistribution.CityDistributionApi;

import localserver.LocalServer;

import org.junit.BeforeClass;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the server replacement: starts
 * {@code localserver.LocalServer} once per JVM on a free port and points the app at it
 * (CityDistributionApi.host/port, and the "remote_url" setting the application hands to
 * RemoteInstance). Runs before Robolectric creates the application, so its start already sees
 * the settings.
 */
public abstract class LocalServerTest {

	private static final String PORT_PROPERTY = "localserver.port";

	private static LocalServer server;

	@BeforeClass
	public static void pointAppAtLocalServer() throws Exception {
		startOnce();
	}

	/** The port of the running server replacement, started if need be. */
	public static synchronized int startOnce() throws Exception {
		String port = System.getProperty(PORT_PROPERTY);
		if (port == null) {
			server = LocalServer.start(0);
			port = String.valueOf(server.getPort());
			System.setProperty(PORT_PROPERTY, port);
		}
		CityDistributionApi.host = "127.0.0.1";
		CityDistributionApi.port = ":" + port;
		System.setProperty("remote_url", "http://127.0.0.1:" + port + "/mtd.opx");
		return Integer.parseInt(port);
	}

	/** Runs the main looper until the condition holds: answers arrive from worker threads. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** The last SMS code the server replacement sent to phone. */
	public static String smsCode(String phone) {
		return System.getProperty("localserver.sms." + phone);
	}

	/** Posts name/value pairs to the city API the way the app does; answers its JSON reply. */
	public static JSONObject post(String path, String... params) throws Exception {
		StringBuilder body = new StringBuilder("token=");
		for (int i = 0; i + 1 < params.length; i += 2) {
			body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(CityDistributionApi.getApiBaseUrl() + path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return JSON.parseObject(new String(bytes.toByteArray(), "UTF-8"));
	}

	/** Registers a new driver on the server replacement (SMS code, then sign-up). */
	public static void registerDriver(String phone, String pwd) throws Exception {
		post("/api/user/register/sms", "phone", phone);
		JSONObject r = post("/api/user/register", "phone", phone, "pwd", pwd, "smsCode", smsCode(phone), "username", "",
				"inviteCode", "");
		if (r.getIntValue("state") != 200) {
			throw new AssertionError("register " + phone + ": " + r);
		}
	}

	/** The token a login answers with, or null when the server refuses it. */
	public static String loginToken(String phone, String pwd) throws Exception {
		JSONObject r = post("/api/user/login", "phone", phone, "pwd", pwd);
		return r.getIntValue("state") == 200 ? r.getString("data") : null;
	}
}
