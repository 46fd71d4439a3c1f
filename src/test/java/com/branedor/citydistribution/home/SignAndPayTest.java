/*
 * Takes an unpaid order that has been grabbed and loaded through signing for its end stop,
 * starting from My orders. The server setup is done with direct posts using the driver's token.
 * Each screen hands on to the next: the stop picked in OrderManagerActivity gives the intent that
 * builds SimpleFragmentActivity. The photo path comes from the TakePhotoView popup, and the final
 * order and pay state are read back from the server. The steps run in the order a driver would tap
 * them, and every step that waits on a server reply goes through await.
 */
package com.branedor.citydistribution.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.OrderManagerActivity;
import com.branedor.citydistribution.ui.activity.SimpleFragmentActivity;
import com.branedor.citydistribution.ui.widget.TakePhotoView;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.model.CommonModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.MessageFormat;

import javax.imageio.ImageIO;

import testsupport.LocalServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign for the end stop of an unpaid order and collect the payment: the stop picked in My orders,
 * a photo from the camera, Alipay opens the collect page while unpaid, cash signs → 签收成功 and
 * the evaluate-shipper page.
 */
@RunWith(RobolectricTestRunner.class)
public class SignAndPayTest extends LocalServerTest {

	@Test
	public void signEndStopAndCollectCash() throws Exception {
		final String token = HomeServer.signIn(HomeServer.DRIVER_B);
		// The sign screen below shows its pay choices for this order, which marks it as unpaid.
		final String code = HomeServer.publish(false);
		// Grab and then load, both posted before My orders opens, so the order's first list load
		// already offers 签收.
		HomeServer.post("/api/order/grab", token, "orderCode", code);
		HomeServer.post("/api/order/load", token, "orderCode", code);

		// My orders: 签收 → pick the end stop (after the via stop)
		OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
		// The ViewPager's first child holds the list this order appears in.
		final ListView list = (ListView) ((ViewPager) orders.findViewById(R.id.vp)).getChildAt(0).findViewById(R.id.lv);
		// The list fills from a server reply, so the test waits until row 0 is this very order.
		await(() -> list.getAdapter().getCount() > 0 && code.equals(((CommonModel) list.getAdapter().getItem(0)).orderCode));
		// getView builds row 0 outside the ListView, and clicking its bt_left runs that row's own
		// listener to open the stop dialog.
		list.getAdapter().getView(0, null, list).findViewById(R.id.bt_left).performClick();
		ListView stops = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_content);
		// Position 1 is the end stop, because the via stop comes first at position 0.
		stops.performItemClick(stops.getAdapter().getView(1, null, stops), 1, 1);
		// Confirming the dialog starts the sign screen, which is read from the activity's shadow
		// just below.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		Intent signIntent = shadowOf(orders).getNextStartedActivity();
		assertEquals(SimpleFragmentActivity.class.getName(), signIntent.getComponent().getClassName());

		final SimpleFragmentActivity sign = Robolectric.buildActivity(SimpleFragmentActivity.class, signIntent).setup().get();
		await(() -> sign.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE); // unpaid: pay choices

		// the camera's part: it writes the photo where TakePhotoView asked and answers OK
		sign.findViewById(R.id.iv_phote).performClick();
		// The photo click opens a TakePhotoView popup; its save file is where the fragment expects
		// the picture.
		File photo = ((TakePhotoView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow())
				.getSavePictrueFile();
		// The parent directory may not exist yet under the test's file system.
		photo.getParentFile().mkdirs();
		// A small blank 64×48 RGB image gives the fragment a real image file to read.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
		// The result goes straight to the fragment in R.id.content, the way a camera's OK would
		// come back.
		sign.getSupportFragmentManager().findFragmentById(R.id.content).onActivityResult(101, Activity.RESULT_OK, null);

		sign.findViewById(R.id.ll_alipay).performClick();
		// The payment page is not started on the click itself, so the test waits for it.
		await(() -> shadowOf(sign).peekNextStartedActivity() != null);
		Intent pay = shadowOf(sign).getNextStartedActivity();
		assertEquals("付款", pay.getStringExtra("intent_title"));
		// Only the suffix is checked, so the server base URL does not matter.
		assertTrue(pay.getStringExtra("intent_url").endsWith("/rush/order/collect/page?orderCode=" + code));

		sign.findViewById(R.id.ll_cash).performClick();
		// Cash is chosen before bt_go, so signing goes through without the collect page.
		sign.findViewById(R.id.bt_go).performClick();
		await(() -> sign.isFinishing());
		assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
		Intent evaluate = shadowOf(sign).getNextStartedActivity();
		assertEquals("评价货主", evaluate.getStringExtra("intent_title"));
		// The evaluate URL is API template 42 with the order code put in.
		assertEquals(MessageFormat.format(CityDistributionApi.getApiUrls()[42], code), evaluate.getStringExtra("intent_url"));
		// State 5 rather than complete: the via stop is still unsigned, as the trailing note says.
		assertEquals(5, HomeServer.order(token, "ing", code).getIntValue("orderState")); // the via stop is left
		// After cash, the order's payState k reads "1".
		assertEquals("1", HomeServer.order(token, "ing", code).getJSONObject("payState").getString("k"));
	}
}
