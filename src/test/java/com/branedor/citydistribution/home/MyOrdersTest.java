/*
 * Checks OrderManagerActivity against answers fetched straight from the server: the ongoing list's
 * size, the header built from today's count and the month's finished count, the size of the list
 * on pager page 2, and the rules page the title bar's right button starts. The expected values are
 * read after the activity is set up. The await conditions then compare them with what the screen
 * shows.
 */
package com.branedor.citydistribution.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.DateUtils;
import com.branedor.citydistribution.ui.activity.OrderManagerActivity;
import com.branedor.citydistribution.ui.activity.WebViewActivity;
import com.branedor.lib.network.citydistribution.CityDistributionApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.LocalServerTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My orders: the lists from the server, today's and the month's counts, the tabs, the rules page. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends LocalServerTest {

	@Test
	public void listsCountsTabsAndRules() throws Exception {
		final String token = HomeServer.signIn(HomeServer.DRIVER_A);
		final OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
		// Expected values are read from the server rather than fixed, so the test follows whatever
		// data is seeded.
		final int ongoing = HomeServer.post("/api/order/ing", token).getJSONArray("data").size();
		String today = HomeServer.post("/api/order/index/info", token).getJSONObject("data").getString("todayOrderNum");
		// The month count is the number of finished orders from the getFristMonth time onward,
		// sent as milliseconds in the start field.
		String month = String.valueOf(HomeServer.post("/api/order/finish", token,
				"start", String.valueOf(DateUtils.getFristMonth().getTime())).getJSONArray("data").size());
		// The expected header fills the today_order string resource with both counts, so it must
		// match the screen's text character for character.
		final String header = orders.getString(R.string.today_order, today, month);
		final ListView list = (ListView) ((ViewPager) orders.findViewById(R.id.vp)).getChildAt(0).findViewById(R.id.lv);
		await(() -> list.getAdapter().getCount() == ongoing
				&& header.equals(((TextView) orders.findViewById(R.id.tv_today_num)).getText().toString()));

		// tb_yqx must move the pager to page 2, whose list is compared with the cancel endpoint's
		// size.
		orders.findViewById(R.id.tb_yqx).performClick();
		assertEquals(2, ((ViewPager) orders.findViewById(R.id.vp)).getCurrentItem());
		final int cancelled = HomeServer.post("/api/order/cancel", token).getJSONArray("data").size();
		await(() -> {
			// Page 2's fragment is found by the FragmentPagerAdapter tag with item id 2; its
			// adapter may still be null right after the switch, so the condition checks for that.
			View page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":2").getView();
			ListView lv = (ListView) page.findViewById(R.id.lv);
			return lv.getAdapter() != null && lv.getAdapter().getCount() == cancelled;
		});

		// The title bar's right button must start WebViewActivity with the API URL at index 55 and
		// the title asserted below.
		orders.getTitleBar().getRightBtn(-1).performClick();
		Intent rules = shadowOf(orders).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
		assertEquals(CityDistributionApi.getApiUrls()[55], rules.getStringExtra("intent_url"));
		assertEquals("关于规则", rules.getStringExtra("intent_title"));
	}
}
