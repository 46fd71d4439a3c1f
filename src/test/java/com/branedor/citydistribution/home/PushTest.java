/*
 * Feeds the application push payloads in the broadcast form the Getui SDK uses, and checks where
 * each one lands. push() sends the broadcast and then drains the main looper, so the receiver has
 * finished before the test reads the activities and services it started from the application's
 * shadow. The single test runs in a fixed order: a new order (action 1) with sound on, the same
 * with sound off, and then action 10. Action 10 comes only once a HomeActivity page has finished
 * loading, because its effect is read back from that WebView's last loaded URL.
 */
package com.branedor.citydistribution.home;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.HomeActivity;
import com.branedor.lib.network.service.BaiduSoundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import testsupport.LocalServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Getui payloads: a new order opens Home's order tab and its text is spoken; with the sound off
 * nothing is spoken; a grabbed order (action 10) reaches the open order page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends LocalServerTest {

	/**
	 * The order JSON travels as a string inside the payload's text field, so the Home intent extra
	 * must equal it character for character.
	 */
	private static final String ORDER = "{\"orderCode\":\"CD9\"}";

	@Test
	public void pushedOrderReachesHomeAndAnnouncer() throws Exception {
		HomeServer.signIn(HomeServer.DRIVER_B);
		CityDistributionApplication app = (CityDistributionApplication) RuntimeEnvironment.getApplication();
		ShadowApplication shadowApp = shadowOf(app);
		// Without this, getNextStartedService below could return a service queued at startup
		// instead of the one the push started.
		shadowApp.clearStartedServices(); // the ones the application starts

		// toJSONString quotes and escapes ORDER, so text holds the order as a JSON string rather
		// than a nested object.
		push(app, "{\"action\":1,\"tts\":\"您有新的订单\",\"text\":" + com.alibaba.fastjson.JSON.toJSONString(ORDER) + "}");
		Intent home = shadowApp.getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(ORDER, home.getStringExtra(HomeActivity.KEY_INTENT_DATA_ORDER));
		Intent sound = shadowApp.getNextStartedService();
		assertEquals(BaiduSoundService.class.getName(), sound.getComponent().getClassName());
		assertEquals("您有新的订单", sound.getStringExtra(BaiduSoundService.EXTRA_TEXT));

		// With sound off, the next new-order push must still open Home but start no service, which
		// the null check below proves.
		app.setSoundEnble(false);
		push(app, "{\"action\":1,\"tts\":\"您有新的订单\",\"text\":\"{}\"}");
		assertEquals(HomeActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowApp.getNextStartedService());

		// the order page is open: a grabbed order is marked on it
		HomeActivity open = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		WebView webView = (WebView) open.findViewById(R.id.webView);
		// Calling onPageFinished by hand marks the page as loaded; the grabbed-order push is
		// expected to act on the page only after that.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
		push(app, "{\"action\":10,\"text\":\"CD9\"}");
		// A further idle lets any work the receiver posted to the main looper run before the URL
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:rushedOrder('CD9')", shadowOf(webView).getLastLoadedUrl());
	}

	/** What the Getui SDK broadcasts for a payload message. */
	private static void push(CityDistributionApplication app, String payload) throws Exception {
		// setPackage keeps delivery inside the app; the payload goes as UTF-8 bytes under
		// "payload", beside the "action" extra.
		app.sendBroadcast(new Intent("com.igexin.sdk.action.LOCAL_STAND_IN").setPackage(app.getPackageName())
				.putExtra("action", 10001).putExtra("payload", payload.getBytes("UTF-8")));
		// Idling here makes push() behave synchronously for its callers.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
