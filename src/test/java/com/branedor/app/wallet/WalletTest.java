/*
 * Follows the wallet from AccountSelectFragment through the balance and the transaction history to
 * the recharge screen. The recharge ends in a payment that is not completed. Each navigation click
 * is followed by LibSession.await on the fragment shown and its loaded data, and a back press
 * returns from the history to WalletFragment. The recharge part checks the preset amount grid, the
 * pay type list and how the amount field reacts to cell redraws and preset taps.
 */
package com.branedor.app.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.branedor.app.LibSession;
import com.branedor.lib.R;
import com.branedor.lib.ui.view.xlist.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletTest extends LibSession.SignedIn {

	@Test
	public void balanceHistoryAndARechargeThatStopsUnpaid() throws Exception {
		final LibSession.Host host = LibSession.host(new AccountSelectFragment());
		assertEquals("我的账户", host.getTitle().toString());

		host.findViewById(R.id.rlWallet).performClick();
		LibSession.await(() -> shown(host) instanceof WalletFragment
				&& "￥500".equals(((TextView) host.findViewById(R.id.tvMoneyCount)).getText().toString()));

		// history: newest first, the spending in red
		host.findViewById(R.id.tvWalletInfo).performClick();
		LibSession.await(() -> shown(host) instanceof WalletInfoListFragment
				&& ((XListView) host.findViewById(R.id.listView)).getAdapter().getCount() == 2 + 2); // + header, footer
		XListView list = (XListView) host.findViewById(R.id.listView);
		// Position 1 is the first record after the header, which is the newest one.
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("余额消费", ((TextView) first.findViewById(R.id.tvTopLeft)).getText().toString());
		assertEquals("-100.00元", ((TextView) first.findViewById(R.id.tvTopRight)).getText().toString());
		assertEquals("购买保险", ((TextView) first.findViewById(R.id.tvButtomRight)).getText().toString());

		host.onBackPressed();
		LibSession.await(() -> shown(host) instanceof WalletFragment);
		host.findViewById(R.id.tvRecharge).performClick();
		// the recharge steps and the pay types (the cash account is not offered) come from the server
		LibSession.await(() -> shown(host) instanceof WalletRechargeFragment
				&& ((GridView) host.findViewById(R.id.gv_charge_money)).getAdapter() != null
				&& ((ListView) host.findViewById(R.id.lv_charge_type)).getAdapter() != null
				&& ((EditText) host.findViewById(R.id.etAmount)).length() > 0);
		assertEquals(3, ((GridView) host.findViewById(R.id.gv_charge_money)).getAdapter().getCount());
		assertEquals(3, ((ListView) host.findViewById(R.id.lv_charge_type)).getAdapter().getCount());
		assertEquals("100", ((EditText) host.findViewById(R.id.etAmount)).getText().toString());
		// a typed amount survives a redraw of the selected cell; tapping a preset puts it back
		GridView gv = host.findViewById(R.id.gv_charge_money);
		((EditText) host.findViewById(R.id.etAmount)).setText("150");
		// Rebuilding the selected grid cell must leave the amount the user typed, 150, in the
		// field.
		gv.getAdapter().getView(0, null, gv);
		assertEquals("150", ((EditText) host.findViewById(R.id.etAmount)).getText().toString());
		// A tap on preset 0 writes its value, 100, back into the field, and a redraw afterwards
		// keeps it.
		gv.performItemClick(null, 0, 0);
		gv.getAdapter().getView(0, null, gv);
		assertEquals("100", ((EditText) host.findViewById(R.id.etAmount)).getText().toString());
		assertTrue(((TextView) host.findViewById(R.id.tv_notyfy)).getText().length() > 0);

		// Alipay is preselected: the order is made and prepared, the payment app answers "not paid"
		host.findViewById(R.id.bt_charge).performClick();
		// The failed payment shows only as this toast; the screen stays on the recharge fragment.
		LibSession.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shown(host) instanceof WalletRechargeFragment);
	}
}
