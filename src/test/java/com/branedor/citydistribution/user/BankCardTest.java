/*
 * Adds a withdrawal bank card for a new driver and then edits it, all through BankCardActivity's
 * add/update form. The owner is left empty first to check the validation toast. The bank is then
 * picked from the alert dialog list and the form submitted, and the test waits until the display
 * panel replaces the form. Editing reopens the form prefilled, changes only the card number and
 * checks that the chosen bank is kept.
 */
package com.branedor.citydistribution.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.BankCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Add the withdrawal bank card, then edit it; a missing field shows its toast. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest extends UserTest {
	/**
	 * Set in addThenEdit before fill and text are used, since both helpers look their views up in
	 * it.
	 */
	BankCardActivity card;

	private void fill(int id, String text) {
		((EditText) card.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	@Test
	public void addThenEdit() throws Exception {
		loginNewDriver();
		card = Robolectric.buildActivity(BankCardActivity.class).setup().get();
		// Waits until rl_add_update is visible before filling, since the screen may show the form
		// only after its start-up work.
		await(() -> card.findViewById(R.id.rl_add_update).getVisibility() == View.VISIBLE);

		fill(R.id.et_num, "6222020000001234");
		card.findViewById(R.id.bt_next).performClick();
		assertEquals("请填写所属人", ShadowToast.getTextOfLatestToast());

		fill(R.id.et_own, "张三");
		fill(R.id.et_bank_name2, "五一路支行");
		card.findViewById(R.id.tv_choose_bank_name).performClick();
		// Item 1 of the bank list dialog is the one the next assertion expects to read "中国工商银行".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("中国工商银行", text(R.id.tv_choose_bank_name));
		card.findViewById(R.id.bt_next).performClick();
		await(() -> card.findViewById(R.id.ll_show).getVisibility() == View.VISIBLE);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals("张三", text(R.id.tv_own));
		assertEquals("6222020000001234", text(R.id.tv_num));

		card.getTitleBar().getRightBtn(100).performClick(); // 编辑
		assertEquals(View.VISIBLE, card.findViewById(R.id.rl_add_update).getVisibility());
		assertEquals("五一路支行", text(R.id.et_bank_name2));
		fill(R.id.et_num, "6222020000005678");
		card.findViewById(R.id.bt_next).performClick();
		await(() -> card.findViewById(R.id.ll_show).getVisibility() == View.VISIBLE);
		assertEquals("6222020000005678", text(R.id.tv_num));
		assertEquals("中国工商银行", text(R.id.tv_bank_name));
	}
}
