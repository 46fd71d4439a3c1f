/*
 * Drives the insurance screens of a signed-in session, starting from the account selector. It
 * checks the insurance account balance, then the purchase history narrowed by a start date, then
 * one policy's detail, and last the policy page loaded into a WebView. After each click the test
 * waits with LibSession.await until the expected fragment is shown and its text is filled, because
 * that data arrives later from the server on 127.0.0.1. setStart changes the date range, and the
 * count in the list title shows whether the range still holds the one purchase.
 */
package com.branedor.app.insurance;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branedor.app.LibSession;
import com.branedor.app.wallet.AccountSelectFragment;
import com.branedor.app.wallet.InsuranceAccountFragment;
import com.branedor.lib.R;
import com.branedor.lib.ui.view.xlist.XListView;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InsuranceTest extends LibSession.SignedIn {

	/** Picks a start date in the period popup and confirms it. */
	private static void setStart(LibSession.Host host, Calendar day) {
		// Clicking the start field opens a popup; idling the main looper lets it show before it is
		// fetched as the application's latest popup window.
		host.findViewById(R.id.tvStartTime).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow popup = shadowOf(host.getApplication()).getLatestPopupWindow();
		((DatePicker) popup.getContentView().findViewById(R.id.datePicker))
				.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		// Only the confirm button applies the picked date; callers then wait for the list title to
		// change.
		popup.getContentView().findViewById(R.id.btnConfirm).performClick();
	}

	@Test
	public void accountPurchasesInARangeDetailAndPolicy() throws Exception {
		final LibSession.Host host = LibSession.host(new AccountSelectFragment());
		host.findViewById(R.id.rlInsurance).performClick();
		LibSession.await(() -> shown(host) instanceof InsuranceAccountFragment
				&& "￥1000".equals(text(host, R.id.tvMoneyCount)));

		// the last week holds the one policy, bought two days ago
		host.findViewById(R.id.tvHistory).performClick();
		LibSession.await(() -> shown(host) instanceof InsuranceListFragment
				&& "投保记录(1)".equals(host.getTitle().toString()));
		// Starting yesterday leaves out the purchase made two days ago, so the count drops to 0.
		// Starting five days ago takes it in again, back to 1.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		setStart(host, yesterday);
		LibSession.await(() -> "投保记录(0)".equals(host.getTitle().toString()));
		Calendar fiveDaysAgo = Calendar.getInstance();
		fiveDaysAgo.add(Calendar.DAY_OF_MONTH, -5);
		setStart(host, fiveDaysAgo);
		LibSession.await(() -> "投保记录(1)".equals(host.getTitle().toString()));

		XListView list = (XListView) host.findViewById(R.id.listView);
		// Position 1 because position 0 of the XListView adapter is its header row. The row view
		// is built straight from the adapter, not taken from the laid-out list.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("保单号：PYDL201600000001", ((TextView) row.findViewById(R.id.tvTopLeft)).getText().toString());
		list.performItemClick(row, 1, 0);
		LibSession.await(() -> shown(host) instanceof InsuranceDetailFragment
				&& "PYDL201600000001".equals(text(host, R.id.tvInsuranceNumber)));
		assertEquals("粤A12345", text(host, R.id.tvCarNumber));
		assertEquals("12票", text(host, R.id.tvTicketNumber));
		assertEquals("张三物流", text(host, R.id.tvPolicyholders));

		host.findViewById(R.id.btBrowseDetail).performClick();
		LibSession.await(() -> shown(host) instanceof BrowseInsureFragment
				&& shadowOf((WebView) host.findViewById(R.id.wvHtmlContent)).getLastLoadedUrl() != null);
		String url = shadowOf((WebView) host.findViewById(R.id.wvHtmlContent)).getLastLoadedUrl();
		// The policy page URL carries the truck loading id and points at the test server's own
		// port.
		assertEquals("http://127.0.0.1:" + server.getPort() + "/xline/insure/policy?truckLoadingId=1001", url);
	}
}
