/*
 * Starts one of five activities from other packages for a result, on behalf of a caller's
 * Activity. Each static method follows the same path: build an explicit Intent naming one fixed
 * target class, copy its string arguments into extras under fixed keys, call
 * startActivityForResult with the caller's request code, and turn the outcome into a StartResult.
 * No state is kept between calls, and the target's answer comes back to the caller's
 * onActivityResult under that request code.
 */
package com.branedor.app.wallet;

import android.app.Activity;
import android.content.Intent;

import com.bradeno.mfsp.other.ChargeMoneyActivity;
import com.bradeno.mfsp.other.RegisterActivity1409_step1;
import com.bradeno.mfsp.other.SignedActivity;
import com.bradeno.mfsp.other.TransfertoBankActivity;
import com.bradeno.mfsp.other.TransfertoGripayActivity;

public class CallingActivity {

	/**
	 * Outcome of a launch; the methods below return Result_OK when the start call returns and
	 * Result_Erro when anything in their try block throws.
	 */
	public static enum StartResult {
		/** 正常, 已经拉起界面 */
		Result_OK,
		Result_UnInstall,
		Result_NeedUpdate, Result_Erro;
	}

	/** 启动注册登陆进行支付的Activity */
	public static StartResult startPay(Activity mActivity, final int requestCode,
			String telephone, String name, String cardID, String TJtelephone) {
		StartResult resString;
		// Any exception while building or starting the Intent, for example a target activity not
		// declared in the manifest, is caught here and reported as Result_Erro instead of
		// propagating.
		try {
			Intent it = new Intent();
			it.setClass(mActivity, RegisterActivity1409_step1.class);
			it.putExtra("telephone", telephone);
			it.putExtra("name", name);
			it.putExtra("cardID", cardID);
			it.putExtra("TJtelephone", TJtelephone);
			// Returning without an exception only means the start was requested; the target's own
			// outcome arrives later through onActivityResult with this requestCode.
			mActivity.startActivityForResult(it, requestCode);
			resString = StartResult.Result_OK;
		} catch (Exception e) {
			resString = StartResult.Result_Erro;
		}
		return resString;
	}

	/** 启动实名制认证和签约的Activity */
	public static StartResult startSigned(Activity mActivity,
			final int requestCode, String telephone, String name, String cardID,
			String signture, String channel) {
		StartResult resString;
		try {
			Intent it = new Intent();
			it.setClass(mActivity, SignedActivity.class);
			it.putExtra("telephone", telephone);
			it.putExtra("name", name);
			it.putExtra("cardID", cardID);
			it.putExtra("signture", signture);
			it.putExtra("channel", channel);
			mActivity.startActivityForResult(it, requestCode);
			resString = StartResult.Result_OK;
		} catch (Exception e) {
			resString = StartResult.Result_Erro;
		}
		return resString;
	}

	/** 启动充值的Activity */
	public static StartResult chargeActivity(Activity mActivity,
			final int requestCode, String gpserno, String channel) {
		StartResult resString;
		try {
			Intent it = new Intent();
			// Unlike Chargemoney below, this launcher targets TransfertoGripayActivity and passes
			// only gpserno and channel.
			it.setClass(mActivity, TransfertoGripayActivity.class);
			it.putExtra("gpserno", gpserno);
			it.putExtra("channel", channel);
			mActivity.startActivityForResult(it, requestCode);
			resString = StartResult.Result_OK;
		} catch (Exception e) {
			resString = StartResult.Result_Erro;
		}
		return resString;
	}

	/** 启动提现的Activity */
	public static StartResult bankActivity(Activity mActivity,
			final int requestCode, String uid, String signture,
			String merchantorderno, String channel) {
		StartResult resString;
		try {
			Intent it = new Intent();
			it.setClass(mActivity, TransfertoBankActivity.class);
			it.putExtra("uid", uid);
			it.putExtra("signture", signture);
			it.putExtra("merchantorderno", merchantorderno);
			it.putExtra("channel", channel);
			mActivity.startActivityForResult(it, requestCode);
			resString = StartResult.Result_OK;
		} catch (Exception e) {
			resString = StartResult.Result_Erro;
		}
		return resString;
	}

	/** 启动充值的Activity */
	public static StartResult Chargemoney(Activity mActivity,
			final int requestCode, String uid, String signture,
			String merchantid, String channel) {
		StartResult resString;
		try {
			Intent it = new Intent();
			it.setClass(mActivity, ChargeMoneyActivity.class);
			it.putExtra("uid", uid);
			it.putExtra("signture", signture);
			it.putExtra("merchantid", merchantid);
			it.putExtra("channel", channel);
			mActivity.startActivityForResult(it, requestCode);
			resString = StartResult.Result_OK;
		} catch (Exception e) {
			resString = StartResult.Result_Erro;
		}
		return resString;
	}

}
