/*
 * Opens RoutePlanActivity for an order published on the local server and takes it through to a
 * successful grab; a second test starts the screen with no order id at all. The first test keeps
 * the token from signIn so that it can ask the server afterwards whether the order now sits in
 * this driver's "ing" list. Map movement and finishing happen some time after the triggering step,
 * so those checks go through await instead of asserting at once.
 */
package com.branedor.citydistribution.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.MapView;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.RoutePlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.LocalServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The route through an order's stops, the traffic toggle, and 抢单 → 抢单成功. */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanGrabTest extends LocalServerTest {

	@Test
	public void routeTrafficAndGrab() throws Exception {
		String token = HomeServer.signIn(HomeServer.DRIVER_B);
		// The returned order code is the only extra the screen gets.
		String code = HomeServer.publish(true);
		final RoutePlanActivity route = Robolectric.buildActivity(RoutePlanActivity.class,
				new Intent().putExtra(RoutePlanActivity.ORDER_EXTRA_DATA, code)).setup().get();
		final MapView map = (MapView) route.findViewById(R.id.map);
		// the route zooms onto the stops, away from the fixed first centre
		await(() -> Math.abs(map.getMap().getMapStatus().target.latitude - 28.15) < 0.03);

		Button traffic = (Button) route.getTitleBar().getRightBtn(1);
		// Each click flips three things together: map traffic, the button label and the visibility
		// of the road-situation row.
		traffic.performClick();
		assertTrue(map.getMap().isTrafficEnabled());
		assertEquals("关闭路况", traffic.getText().toString());
		assertEquals(View.VISIBLE, route.findViewById(R.id.linear_road_situation).getVisibility());
		Thread.sleep(1100); // the title bar takes one click a second (System.nanoTime)
		traffic.performClick();
		// This second click counts only because the sleep above put it past the title bar's
		// one-click-a-second limit.
		assertFalse(map.getMap().isTrafficEnabled());

		// A successful grab shows the 抢单成功 toast, sets RESULT_OK and finishes the screen, and the
		// next three checks cover each of these.
		route.findViewById(R.id.bt_next).performClick();
		await(() -> route.isFinishing());
		assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(route).getResultCode());
		// A non-null entry under "ing" for this token shows the server recorded the grab, not just
		// the screen.
		assertNotNull(HomeServer.order(token, "ing", code));
	}

	@Test
	public void missingOrderIdClosesTheScreen() {
		// finish() in onCreate: the system goes straight on to onDestroy
		ActivityController<RoutePlanActivity> c = Robolectric.buildActivity(RoutePlanActivity.class, new Intent()).create();
		// With no order id, the screen finishes during create and shows the 错误id toast.
		assertTrue(c.get().isFinishing());
		assertEquals("错误id", ShadowToast.getTextOfLatestToast());
		// destroy completes the lifecycle that finish() began, as the system would.
		c.destroy();
	}
}
