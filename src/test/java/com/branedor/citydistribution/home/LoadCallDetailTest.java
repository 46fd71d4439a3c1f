/*
 * Runs a driver's ongoing orders in OrderManagerActivity against the local server. Two prepaid
 * orders are published and grabbed. Each row's left button and its confirm dialog load that order,
 * the right button picks a stop and starts a call, and tapping the row opens the detail
 * WebViewActivity. The checks cover the server's order state after loading, the intents the
 * activity starts, the token cookie on the detail page, and the page's phone request reaching the
 * dialer. The row helper looks an order's position up again each time rather than keeping it.
 */
package com.branedor.citydistribution.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.OrderManagerActivity;
import com.branedor.citydistribution.ui.activity.WebViewActivity;
import com.branedor.citydistribution.ui.widget.CustomDialog;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.model.CommonModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.MessageFormat;

import testsupport.LocalServerTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An ongoing order in My orders: confirm loading → 装车成功, call a stop's contact directly, and
 * the order detail page (with the driver's token cookie), whose call goes to the dialer.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadCallDetailTest extends LocalServerTest {

	@Test
	public void confirmLoadingCallContactAndOpenDetail() throws Exception {
		final String token = HomeServer.signIn(HomeServer.DRIVER_B);
		final String code = HomeServer.publish(true);
		final String second = HomeServer.publish(true);
		HomeServer.post("/api/order/grab", token, "orderCode", code);
		HomeServer.post("/api/order/grab", token, "orderCode", second);
		OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
		// The first ViewPager page holds the ongoing list; its adapter is filled after the
		// activity starts, so the row is awaited before being read.
		final ListView list = (ListView) ((ViewPager) orders.findViewById(R.id.vp)).getChildAt(0).findViewById(R.id.lv);
		await(() -> row(list, code) >= 0);

		// getView with a null convertView builds a fresh row view for this order; this view is
		// reused below for the call and detail taps.
		View item = list.getAdapter().getView(row(list, code), null, list);
		Button load = (Button) item.findViewById(R.id.bt_left);
		assertEquals("确认装货", load.getText().toString());
		load.performClick();
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		// The left dialog button confirms, and the toast is awaited because it only shows once the
		// load request has answered.
		dialog.findViewById(R.id.btn_dialog_left).performClick();
		await(() -> "装车成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the load call, the server must report orderState 3 for this order in the ongoing
		// list.
		assertEquals(3, HomeServer.order(token, "ing", code).getIntValue("orderState"));
		// then the second row: its own order is loaded
		await(() -> row(list, second) >= 0);
		// The second order's position is looked up again, and its own row's left button is tapped,
		// so loading acts on the order of the tapped row.
		list.getAdapter().getView(row(list, second), null, list).findViewById(R.id.bt_left).performClick();
		((CustomDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_dialog_left).performClick();
		await(() -> HomeServer.order(token, "ing", second).getIntValue("orderState") == 3);

		// the contact of the via stop, picked from the stop list
		item.findViewById(R.id.bt_right).performClick();
		// The right button of the first row opens a dialog listing stops, and its list view is
		// taken from the latest dialog.
		ListView stops = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_content);
		// Position 0 of that list is the via stop, as the tel: URI asserted below shows.
		stops.performItemClick(stops.getAdapter().getView(0, null, stops), 0, 0);
		// tv_ok confirms the pick; the call then goes out as ACTION_CALL, unlike the dialer intent
		// the detail page starts below.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		Intent call = shadowOf(orders).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900002222", call.getDataString());

		item.findViewById(R.id.rl_tab).performClick();
		Intent detail = shadowOf(orders).getNextStartedActivity();
		// The expected URL is the API URL at index 26, formatted by MessageFormat with the order
		// code as argument 0.
		String url = MessageFormat.format(CityDistributionApi.getApiUrls()[26], code);
		assertEquals(url, detail.getStringExtra("intent_url"));
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, detail).setup().get();
		assertEquals("订单详情", page.getTitle().toString());
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		// The cookie stored for the detail URL must carry the token signIn got, so the page is
		// loaded with the driver's session.
		assertEquals(true, CookieManager.getInstance().getCookie(url).contains("token=" + token));

		// the page asks to call the shipper: the driver still confirms in the dialer
		Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("android");
		// Invokes the page's annotated bridge method by name through OrderWebBridgeTest.call, as
		// the page's script would.
		OrderWebBridgeTest.call(bridge, "callAndroidphone", "13900003333");
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900003333", dial.getDataString());
	}

	/**
	 * Returns the adapter position of the row whose CommonModel has this order code, or -1; a null
	 * adapter ends the loop at once, so await conditions can poll this before the first load.
	 */
	private static int row(ListView list, String code) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (code.equals(((CommonModel) list.getAdapter().getItem(i)).orderCode)) {
				return i;
			}
		}
		return -1;
	}
}
