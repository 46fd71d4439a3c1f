/*
 * Delivers one order of 5000 cents for a new driver, then checks that both the today screen
 * reached from the account screen and IncomeFragment, hosted in a bare FragmentActivity, show it.
 * The 5000 cents appear as "50.0元" on the today screen and as "合计50.0元" in the fragment, each with
 * "1单" as the order count.
 */
package com.branedor.citydistribution.user;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.AccountActivity;
import com.branedor.citydistribution.ui.activity.TodayIncomeActivity;
import com.branedor.citydistribution.ui.fragment.IncomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Today's income (TodayIncomeActivity, from the account screen) and a month's (IncomeFragment's month mode). */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest extends UserTest {

	@Test
	public void todayAndMonthShowDeliveredOrders() throws Exception {
		loginNewDriver();
		// deliverOneOrder also verifies the driver and signs the order, so a new driver's income
		// for today holds this one order only.
		deliverOneOrder(5000);

		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		// The activity started from this title button must be TodayIncomeActivity, checked before
		// it is built from the same intent.
		account.getTitleBar().getRightBtn(101).performClick(); // 今日收入
		Intent next = shadowOf(account).getNextStartedActivity();
		assertEquals(TodayIncomeActivity.class.getName(), next.getComponent().getClassName());
		TodayIncomeActivity today = Robolectric.buildActivity(TodayIncomeActivity.class, next).setup().get();
		TextView money = (TextView) today.findViewById(R.id.tv_money);
		await(() -> money.getText().toString().equals("50.0元"));
		assertEquals("1单", ((TextView) today.findViewById(R.id.tv_size)).getText().toString());
		ListView list = (ListView) today.findViewById(R.id.lv);
		assertEquals(1, list.getAdapter().getCount());

		// month mode has no host screen of its own: any activity can hold it
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IncomeFragment()).commit();
		// The null check is needed because the fragment's views do not exist until the committed
		// transaction runs, which can be after await first checks.
		await(() -> host.findViewById(R.id.tv_money) != null
				&& ((TextView) host.findViewById(R.id.tv_money)).getText().toString().equals("合计50.0元"));
		assertEquals("1单", ((TextView) host.findViewById(R.id.tv_detail)).getText().toString());
	}
}
