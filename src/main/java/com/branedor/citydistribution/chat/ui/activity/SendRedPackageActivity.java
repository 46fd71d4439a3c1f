/*
 * Form for sending a red packet to a group: a count, an amount and an optional message. Each text
 * change in the count or amount fields parses both again. The send button is enabled only when the
 * count is above 0 and at most 100 and the amount is above 0 and at most 200; otherwise a limit
 * hint may appear. sendRedPackage converts the amount to cents and submits the packet. On success
 * it returns the message and the new id to the caller with result code 8 and closes.
 */
package com.branedor.citydistribution.chat.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.util.UnitTransformUtil;

import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.send_red_package_layout)
public class SendRedPackageActivity extends TitleBarActivity {
	private static final int MAX_NUM = 100;//一次最多发100个红包
	private static final int MAX_MONEY = 200;//一次最多支付200元
	@ViewById
	EditText et_red_content;
	@ViewById
	TextView tv_error_hint;
	@ViewById
	EditText et_red_num;
	@ViewById
	EditText et_red_money;
	@ViewById
	TextView tv_group_num;
	@Extra
	int groupNum;
	@Extra
	String groupId;
	@ViewById
	TextView tv_money;
	@ViewById
	Button btn_put_money;

	@AfterViews
	void initUI() {
		// Sending stays disabled until both fields hold valid values.
		btn_put_money.setEnabled(false);
		tv_group_num.setText(getString(R.string.group_num, groupNum));
		// The total starts at 0.00 before anything is typed.
		showMoney(0);
	}

	@AfterTextChange(R.id.et_red_num)
	void redNumChange(Editable etRedNum) {
		stateSwitch();
	}

	@AfterTextChange(R.id.et_red_money)
	void redMoneyChange(Editable etRedMoney) {
		// Only the amount field updates the displayed total; the count field just rechecks the
		// limits.
		float money = getMoney();
		showMoney(money);
		stateSwitch();
	}

	private void showMoney(float money) {
		// Always two decimals with at least one integer digit: 5 becomes "5.00" and 0.5 becomes
		// "0.50".
		DecimalFormat fnum = new DecimalFormat("##0.00");
		String s = fnum.format(money);
		tv_money.setText(getString(R.string.red_money, s));
	}

	private void stateSwitch() {
		float num = getNum();
		float money = getMoney();
		// Count 10 with amount 50 enables sending. Count 101 shows the count hint. Amount 0 with
		// count 3 hides the hint.
		if (num > 0 && num <= 100 && (money > 0 && money <= 200)) {
			btn_put_money.setEnabled(true);
			tv_error_hint.setVisibility(View.INVISIBLE);
		} else {
			btn_put_money.setEnabled(false);
			// A count over the limit is reported ahead of an amount over the limit.
			if (num > 100) {
				tv_error_hint.setVisibility(View.VISIBLE);
				tv_error_hint.setText("一次最多可发100个红包");
			} else if (money > 200) {
				tv_error_hint.setVisibility(View.VISIBLE);
				tv_error_hint.setText("单次支付金额不可超过200元");
			} else if (num == 0 && money <= 200) {//个数为0，但是金额不超上限，提示不出现
				tv_error_hint.setVisibility(View.INVISIBLE);
			} else if (money == 0 && num <= 100) {//金额为0，但是个数不超上限，提示不出现
				tv_error_hint.setVisibility(View.INVISIBLE);
			}
		}
	}

	private float getNum() {
		String numStr = et_red_num.getText().toString();
		float num;
		try {
			// The text is parsed as a float, so empty or non-numeric input counts as 0.
			num = Float.parseFloat(numStr);
		} catch (NumberFormatException e) {
			num = 0;
		}
		return num;
	}

	private float getMoney() {
		String moneyStr = et_red_money.getText().toString();
		float money;
		try {
			money = Float.parseFloat(moneyStr);
		} catch (NumberFormatException e) {
			money = 0;
		}
		return money;
	}

	public void sendRedPackage(View view) {
		// Reads the raw field text again rather than the parsed values; the count is sent exactly
		// as typed.
		String moneyStr = et_red_money.getText().toString();
		String numStr = et_red_num.getText().toString();
		String tempStr = et_red_content.getText().toString();
		// An empty message falls back to the field's hint text.
		if(TextUtils.isEmpty(tempStr)){
			tempStr = et_red_content.getHint().toString();
		}
		final String content= tempStr;
		// The amount is converted to cents and sent as a string.
		CityDistributionApi.creatRedPackage(getTaskManager(), (ZxrApp)getApplication(), UnitTransformUtil.unit2cent(moneyStr) + "", numStr, groupId
				, content, new IApiListener() {

					@Override
					public void onTaskPreExecute(int action) {

					}

					@Override
					public boolean onSuccess(ResponseResult responseResult) {
						// The server returns the new packet id as a Long, which is passed back to
						// the caller as a string.
						Long result = (Long) responseResult.getData();
						Intent intent = new Intent();
						intent.putExtra("redPackageCotent", content);
						intent.putExtra("redPackageId", java.lang.String.valueOf(result));
						setResult(8, intent);
						finish();
						return true;
					}

					@Override
					public void onError(ResponseResult responseResult) {
						// On failure the server's message is shown and the form stays open for
						// another try.
						UiUtil.showToast(SendRedPackageActivity.this, responseResult.getMessage());
					}

					@Override
					public void asyncSuccess(ResponseResult responseResult) {

					}

					@Override
					public void onCancel(int action) {

					}

					@Override
					public void tokenFailure() {

					}
				});
	}
}
