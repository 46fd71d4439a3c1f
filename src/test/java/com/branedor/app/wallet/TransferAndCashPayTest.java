/*
 * Exercises two money paths of a signed-in wallet. The transfer test goes from the bank account
 * fragment to BankTransfersFragment, checks a payee by number, and expects the next step to start
 * TransfertoGripayActivity with a serial number and channel. It then shows that a payee number
 * changed after its check blocks that step. The cash-pay test calls CashPayUtil.pay twice, once
 * within the balance, where the popup pays and the callback fires, and once above it, where the
 * popup leads to WalletRechargeFragment.
 */
package com.branedor.app.wallet;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradeno.mfsp.other.TransfertoGripayActivity;
import com.branedor.app.LibSession;
import com.branedor.app.pay.CashPayUtil;
import com.branedor.lib.R;
import com.branedor.lib.rpc.UICallBack;
import com.branedor.xline.rpc.client.util.RemoteInstance;
import com.branedor.xline.service.AccountService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TransferAndCashPayTest extends LibSession.SignedIn {

	@Test
	public void transferToAVerifiedPayeeOpensThePaymentScreen() throws Exception {
		final LibSession.Host host = LibSession.host(new CSBankFragment());
		LibSession.await(() -> "￥200".equals(text(host, R.id.tvAccountOverage)));
		host.findViewById(R.id.tvAccountTransfers).performClick();
		LibSession.await(() -> shown(host) instanceof BankTransfersFragment
				&& "200.00 元".equals(text(host, R.id.tvPayLastAmount)));
		// The paying account shown is the signed-in user's own number.
		assertEquals("13800000001", text(host, R.id.tvPayAccount));

		((EditText) host.findViewById(R.id.etRecevierAccount)).setText("13800000002");
		// The check fills the payee's name and company. The second half of this test relies on the
		// check having been made for the number now in the field.
		host.findViewById(R.id.tvCheck).performClick();
		LibSession.await(() -> "李四".equals(text(host, R.id.tvReceverName)));
		assertEquals("李四货运", text(host, R.id.tvReceverCompany));

		((EditText) host.findViewById(R.id.etTransfAmount)).setText("50.5");
		((EditText) host.findViewById(R.id.etRmark)).setText("运费");
		host.findViewById(R.id.btNext).performClick();
		final Intent[] next = new Intent[1];
		LibSession.await(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
		assertEquals(TransfertoGripayActivity.class.getName(), next[0].getComponent().getClassName());
		// Only the prefix of the serial number is fixed by the test.
		assertTrue(next[0].getStringExtra("gpserno").startsWith("T11"));
		assertEquals(Until.getMerchantId(), next[0].getStringExtra("channel"));

		// a payee number changed after its check is not paid until checked again
		((EditText) host.findViewById(R.id.etRecevierAccount)).setText("13800000003");
		// Reset so that the second clause of the wait below can record a newly started activity,
		// if any.
		next[0] = null;
		host.findViewById(R.id.btNext).performClick();
		// Waits for either outcome, the error toast or a started activity, so the test ends
		// whichever one happens. assertNull then requires that the toast came and no payment
		// screen started.
		LibSession.await(() -> "获取对方id出错,请输入对方号码‘并验证账号’".equals(ShadowToast.getTextOfLatestToast())
				|| (next[0] = shadowOf(host).getNextStartedActivity()) != null);
		assertNull(next[0]);
	}

	@Test
	public void payAnOrderFromTheCashAccountOrGoRecharge() throws Exception {
		final LibSession.Host host = LibSession.host(new AccountSelectFragment());
		final boolean[] paid = new boolean[1];
		// Balance before this call is 50000, shown as ￥500 in the wallet; paying 10000 leaves
		// 40000, which is 400 元, so amounts are in hundredths of a yuan.
		CashPayUtil.pay(host, 10001L, 22L, 10000L, new UICallBack<Void>() {
			@Override
			public void onTaskSucceed(Void result) {
				paid[0] = true;
			}
		});
		// Array holder so the wait lambda can store the popup it found and the test can use it
		// afterwards.
		final PopupWindow[] popup = new PopupWindow[1];
		LibSession.await(() -> (popup[0] = shadowOf(host.getApplication()).getLatestPopupWindow()) != null
				&& popup[0].isShowing());
		TextView ok = (TextView) popup[0].getContentView().findViewById(R.id.bt_ok);
		assertEquals("确定付款", ok.getText().toString());
		ok.performClick();
		LibSession.await(() -> paid[0]);
		assertTrue(!popup[0].isShowing());
		// The balance is read through the remote AccountService for user 1 rather than from a
		// screen.
		assertEquals(Long.valueOf(40000L),
				RemoteInstance.getRemoteServices(AccountService.class).queryByUserId(1L).getBalance());

		// more than the 400 元 left: the popup offers the recharge screen, which opens over the caller
		CashPayUtil.pay(host, 10002L, 22L, 50000L, new UICallBack<Void>() {
			@Override
			public void onTaskSucceed(Void result) {
			}
		});
		LibSession.await(() -> (popup[0] = shadowOf(host.getApplication()).getLatestPopupWindow()) != null
				&& popup[0].isShowing());
		ok = (TextView) popup[0].getContentView().findViewById(R.id.bt_ok);
		assertEquals("去充值", ok.getText().toString());
		ok.performClick();
		// The fragment change is posted to the main looper; idling runs it before the content
		// fragment is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(host.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof WalletRechargeFragment);
	}
}
