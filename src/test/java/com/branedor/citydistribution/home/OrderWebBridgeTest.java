package com.branedor.citydistribution.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.HomeActivity;
import com.branedor.citydistribution.ui.activity.RoutePlanActivity;
import com.branedor.citydistribution.ui.activity.WebViewActivity;
import com.branedor.citydistribution.ui.fragment.HomeOrderFragment;
import com.branedor.citydistribution.ui.widget.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import testsupport.LocalServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Grab in the order tab: the page from the server with the token cookie, a pushed order shown
 * through showNewest, and the page's calls into the bridge (the test plays the page).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderWebBridgeTest extends LocalServerTest {

	@Test
	public void pageGetsTokenNewestOrderAndBridgeOpensRouteDetailAndDialog() throws Exception {
		String token = HomeServer.signIn(HomeServer.DRIVER_B);
		String order = "{\"orderCode\":\"A1\"}";
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent().putExtra(HomeActivity.KEY_INTENT_DATA_ORDER, order)).setup().get();
		// Idling the main looper lets the fragment load its page and set the cookie before either
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		WebView webView = (WebView) home.findViewById(R.id.webView);
		String url = shadowOf(webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith(HomeOrderFragment.GET_ORDER_URL));
		// The cookie for the loaded URL must carry the token signIn got.
		assertTrue(CookieManager.getInstance().getCookie(url).contains("token=" + token));

		// the engine finished the page: the pushed order goes to showNewest
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		String shown = shadowOf(webView).getLastLoadedUrl();
		assertTrue(shown, shown.startsWith("javascript:showNewest("));
		// The single argument, once unescaped, must equal the pushed JSON exactly.
		assertEquals(Arrays.asList(order), jsArgs(shown));

		// the page's libraries come from the app's assets
		WebResourceResponse jquery = shadowOf(webView).getWebViewClient()
				.shouldInterceptRequest(webView, HomeOrderFragment.GET_ORDER_URL.replace("index.html?", "js/jquery.min.js"));
		// The asset URL swaps "index.html?" in the page URL for "js/jquery.min.js", and the
		// intercepted answer must have a JavaScript MIME type.
		assertEquals("text/javascript", jquery.getMimeType());

		Object bridge = shadowOf(webView).getJavascriptInterface("android");
		// Each bridge call is followed by idling the main looper so that any work it posted runs
		// before the check.
		call(bridge, "androidLoadingShow", "加载中", false);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		call(bridge, "androidLoadingDismiss");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The order code passed must arrive as the order_id_key extra of RoutePlanActivity.
		call(bridge, "androidJumpRoutePlan", "A1");
		shadowOf(Looper.getMainLooper()).idle();
		Intent route = shadowOf(home).getNextStartedActivity();
		assertEquals(RoutePlanActivity.class.getName(), route.getComponent().getClassName());
		assertEquals("A1", route.getStringExtra("order_id_key"));

		call(bridge, "androidJumpNextPage", "订单详情", "http://127.0.0.1/detail");
		shadowOf(Looper.getMainLooper()).idle();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("订单详情", detail.getStringExtra("intent_title"));

		// The arguments are title, message, a key and the data; confirming must send
		// javascript:sendData back with the key first and data that contains "action":1.
		call(bridge, "callAndroidDialog", "提示", "确定抢单？", "grab", "{\"orderCode\":\"A1\"}");
		shadowOf(Looper.getMainLooper()).idle();
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The reply is checked straight after the click, with no idle, so it must be loaded
		// synchronously by the click.
		dialog.findViewById(R.id.btn_dialog_left).performClick();
		String sent = shadowOf(webView).getLastLoadedUrl();
		assertTrue(sent, sent.startsWith("javascript:sendData("));
		List<String> sentArgs = jsArgs(sent);
		assertEquals("grab", sentArgs.get(0));
		assertTrue(sent, sentArgs.get(1).contains("\"action\":1"));
	}

	@Test
	public void quotedDataReachesThePageWholeAndAPhoneNumberOnlyOpensTheDialer() throws Exception {
		HomeServer.signIn(HomeServer.DRIVER_B);
		// The apostrophe would end a single-quoted JavaScript string if sent raw, and the check
		// below needs it back intact after unescaping.
		String order = "{\"orderCode\":\"A2\",\"remark\":\"it's fragile\"}";
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent().putExtra(HomeActivity.KEY_INTENT_DATA_ORDER, order)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		WebView webView = (WebView) home.findViewById(R.id.webView);
		shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
		assertEquals(Arrays.asList(order), jsArgs(shadowOf(webView).getLastLoadedUrl()));

		// a child page answers with a value that holds a quote
		Object bridge = shadowOf(webView).getJavascriptInterface("android");
		// The child page is started for a result; receiveResult feeds back a key and a value
		// holding a quote, which must reach the page as two arguments.
		call(bridge, "androidJumpNextPageForResult", "备注", "http://127.0.0.1/remark");
		shadowOf(Looper.getMainLooper()).idle();
		Intent child = shadowOf(home).getNextStartedActivity();
		shadowOf(home).receiveResult(child, Activity.RESULT_OK,
				new Intent().putExtra("response.data.key", "remark").putExtra("response.data.value", "O'Neil Rd"));
		assertEquals(Arrays.asList("remark", "O'Neil Rd"), jsArgs(shadowOf(webView).getLastLoadedUrl()));

		// the page asks to call its one contact: the driver still confirms in the dialer
		call(bridge, "callAndroidphone", "[{\"name\":\"王\",\"phone\":\"13900001111\"}]");
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900001111", dial.getDataString());
	}

	private static final Pattern JS_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

	/** The string arguments of a javascript: call, as the page's script reads them. */
	private static List<String> jsArgs(String url) {
		// Takes the text between the first ( and the last ) and splits it at every single quote,
		// keeping empty pieces, so quoted arguments land at odd indexes. Example: 'a','b' gives
		// pieces "", "a", ",", "b", "" and the arguments a and b. A raw quote inside an argument
		// would shift this, which is why the app's escaping is checked.
		String[] parts = url.substring(url.indexOf('(') + 1, url.lastIndexOf(')')).split("'", -1);
		List<String> args = new ArrayList<>();
		for (int i = 1; i < parts.length; i += 2) {
			Matcher m = JS_ESCAPE.matcher(parts[i]);
			StringBuffer arg = new StringBuffer();
			while (m.find()) {
				m.appendReplacement(arg, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
			}
			args.add(m.appendTail(arg).toString());
		}
		return args;
	}

	static void call(Object bridge, String name, Object... args) throws Exception {
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)) {
				m.setAccessible(true);
				m.invoke(bridge, args);
				return;
			}
		}
		throw new AssertionError("no bridge method for the page: " + name);
	}
}
