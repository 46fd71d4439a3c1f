/*
 * Takes a driver off duty from HomeActivity's order page and back on from OfflineActivity.
 * Confirming the dialog that tv_left opens must clear the application's order flag, finish Home
 * and start Offline. Offline is built from that intent and must show the rating and counts the
 * server returns. Its start button sets the flag again and starts Home, which opens on the order
 * tab.
 */
package com.branedor.citydistribution.home;

import android.content.Intent;
import android.widget.TextView;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.HomeActivity;
import com.branedor.citydistribution.ui.activity.OfflineActivity;
import com.branedor.citydistribution.ui.widget.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.LocalServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stop taking orders from the order tab → Offline with the driver's rating and counts; "开始接单"
 * → Home on the order tab.
 */
@RunWith(RobolectricTestRunner.class)
public class OnOffDutyTest extends LocalServerTest {

	@Test
	public void stopThenStartTakingOrders() throws Exception {
		final String token = HomeServer.signIn(HomeServer.DRIVER_A);
		final CityDistributionApplication app = (CityDistributionApplication) RuntimeEnvironment.getApplication();
		// EXR_INTENT_START_ODER_PAGE makes Home open on the order page, where the tv_left button
		// is tapped.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent().putExtra(HomeActivity.EXR_INTENT_START_ODER_PAGE, true)).setup().get();
		await(() -> "张师傅".equals(app.getMyUser().name)); // the profile from the server
		home.findViewById(R.id.tv_left).performClick();
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		// The left dialog button confirms; the flag and the finishing are checked right after the
		// click, with no wait.
		dialog.findViewById(R.id.btn_dialog_left).performClick();
		assertFalse(app.getOrderEnble());
		assertTrue(home.isFinishing());
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(OfflineActivity.class.getName(), next.getComponent().getClassName());

		final OfflineActivity offline = Robolectric.buildActivity(OfflineActivity.class, next).setup().get();
		// Rank, today's count and the ongoing count come from the server, and the await compares
		// them with the three text fields Offline fills in.
		final String rank = HomeServer.post("/api/user/evaluation/rank", token).getString("data");
		final String today = HomeServer.post("/api/order/index/info", token).getJSONObject("data").getString("todayOrderNum");
		final int ongoing = HomeServer.post("/api/order/ing", token).getJSONArray("data").size();
		await(() -> rank.equals(text(offline, R.id.txt_bonus)) && today.equals(text(offline, R.id.tv_title1))
				&& String.valueOf(ongoing).equals(text(offline, R.id.tv_title3)));
		// The name must be the server profile's, not the placeholder signIn stored.
		assertEquals("张师傅", text(offline, R.id.txt_name));

		offline.findViewById(R.id.btn_startWork).performClick();
		assertTrue(app.getOrderEnble());
		Intent back = shadowOf(offline).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
		// The intent Offline started is replayed to build the new Home, which must select the
		// order tab.
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class, back).setup().get();
		assertTrue(again.findViewById(R.id.bt_home_order).isSelected());
	}

	/**
	 * Reads the current text of the TextView with this id.
	 */
	private static String text(OfflineActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
