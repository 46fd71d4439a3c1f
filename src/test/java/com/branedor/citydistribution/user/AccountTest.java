/*
 * Exercises AccountActivity's three ViewPager pages for a new driver who has delivered one order
 * and added a bank card. Page 0 shows income, page 1 shows awards and withdrawal, and page 2 shows
 * the month's records. The 5000 passed to deliverOneOrder shows up as 50.0元 on every page. page()
 * finds a page's fragment by the tag a FragmentPagerAdapter gives it, and returns null until that
 * fragment exists. For this reason each await checks for null before reading text. Steps run in
 * order: withdraw only after the records have loaded, then the month filter, then the bank card
 * link.
 */
package com.branedor.citydistribution.user;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.DateUtils;
import com.branedor.citydistribution.ui.activity.AccountActivity;
import com.branedor.citydistribution.ui.activity.BankCardActivity;
import com.branedor.citydistribution.ui.widget.MonthDialog;
import com.branedor.lib.network.citydistribution.CityDistributionApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * AccountActivity — award totals and withdrawal (system awards tab), the month's
 * account records (records tab, month from MonthDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends UserTest {
	AccountActivity account;

	/**
	 * Gives null while the fragment at index is not yet created or has no view.
	 */
	private View page(int index) {
		Fragment f = account.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp + ":" + index);
		return f == null ? null : f.getView();
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private int records() {
		ListView lv = (ListView) page(2).findViewById(R.id.lv);
		// A hidden list counts as zero, so an empty month reads 0 whether the list is hidden or
		// empty.
		return lv.getVisibility() == View.VISIBLE ? lv.getAdapter().getCount() : 0;
	}

	@Test
	public void awardsWithdrawAndMonthRecords() throws Exception {
		loginNewDriver();
		deliverOneOrder(5000);
		// The bank card is added through the API before the screen opens, ahead of the withdrawal
		// below.
		call((tm, a, l) -> CityDistributionApi.addBankInfo(tm, a, "张三", "中国银行", "五一路支行", "6216000000001234", l));

		account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		// Waits until the award page shows 50.0元 cash and the records page has its one record.
		await(() -> page(1) != null && text(page(1), R.id.tv_content_cash).equals("50.0元") && page(2) != null
				&& records() == 1);
		assertEquals("50.0元", text(page(1), R.id.tv_content_award));
		// 收入明细: this month's income, the completed order
		await(() -> page(0) != null && ((ListView) page(0).findViewById(R.id.lv)).getAdapter() != null);
		assertEquals(1, ((ListView) page(0).findViewById(R.id.lv)).getAdapter().getCount());
		// The income summary is the order_num string formatted with a count of 1.
		assertEquals(String.format(account.getString(R.string.order_num), 1), text(page(0), R.id.tv_detail));
		View row = ((ListView) page(2).findViewById(R.id.lv)).getAdapter().getView(0, null, null);
		// An income record shows a plus sign.
		assertEquals("+50.0元", text(row, R.id.tv_money));

		page(1).findViewById(R.id.bt_next).performClick(); // 提现
		// Withdrawing everything leaves 0.0元 and adds a second record.
		await(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()) && records() == 2
				&& text(page(1), R.id.tv_content_cash).equals("0.0元"));
		row = ((ListView) page(2).findViewById(R.id.lv)).getAdapter().getView(0, null, null);
		// Row 0 is now the withdrawal, so the newest record comes first.
		assertEquals("-50.0元", text(row, R.id.tv_money));
		page(1).findViewById(R.id.bt_next).performClick();
		// With nothing left, the second withdrawal is refused locally with no server wait.
		assertEquals("您没有可提现金额", ShadowToast.getTextOfLatestToast());

		if (DateUtils.getCurrentMonth() > 0) { // an earlier month has no records
			account.findViewById(R.id.bt_tab_jsjl).performClick();
			page(2).findViewById(R.id.rl_top).performClick();
			MonthDialog months = (MonthDialog) ShadowDialog.getLatestDialog();
			GridView grid = (GridView) months.findViewById(R.id.gv);
			// Grid item 0 is the first month, which the label check below compares against
			// monthS[0].
			grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
			months.findViewById(R.id.btn_dialog_right).performClick();
			// The month label changes at once, but the records reload from the server, hence the
			// await.
			assertEquals(DateUtils.monthS[0], text(page(2), R.id.tv_month));
			await(() -> records() == 0);
		}

		// This title-bar button leads to the bank card screen.
		account.getTitleBar().getRightBtn(100).performClick(); // 银行卡
		assertEquals(BankCardActivity.class.getName(),
				shadowOf(account).getNextStartedActivity().getComponent().getClassName());
	}
}
