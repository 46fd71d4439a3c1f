/*
 * Confirmation screen for a card top-up. It shows the values from the BankReqVoForCharge in the
 * Intent, collects the card password in a PassGuardEdit and an SMS code, and posts the charge.
 * onCreate starts InitEncryption, whose reply (message 4) sets up the password field with server
 * keys. The SMS button runs getSMS, which stores orderid and sets bConfirm on success. The charge
 * button calls charge only once a password, a code and bConfirm are all present. Worker threads
 * set retMsg and post a code to handler, which shows dialogs or finishes with result 2.
 */
package com.bradeno.mfsp.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.other.help.DialogHelper;
import com.bradeno.mfsp.other.help.KeyStoreHelper;
import com.bradeno.mfsp.other.http.Constants;
import com.bradeno.mfsp.other.http.HttpClientHelper;
import com.bradeno.mfsp.other.util.BASE64;
import com.bradeno.mfsp.other.util.DESTool;
import com.bradeno.mfsp.other.util.PubUtil;
import com.bradeno.mfsp.other.util.SmsContent;
import com.bradeno.mfsp.other.view.TimerButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChargeConformActivity extends BaseActivity {
	Activity act = this;
	private EditText etobj_chargeAmount;
	private EditText et_chargeaccount;
	private EditText et_chargeVoucherName;
	private EditText etobj_chargeVoucherNo;
	private EditText et_shortmsg;
	private PassGuardEdit et_password;
	private TimerButton btn_change;
	private ScrollView sv_input;
	/**
	 * Shared by all three requests, and each worker thread dismisses it before it posts its
	 * result.
	 */
	private ProgressDialog pg=null;
	/**
	 * Set by a worker thread just before it sends a message, and read by handler when that message
	 * is handled.
	 */
	private String retMsg="";
	/**
	 * The first U+00FF-separated field of the key reply, set in case 4. It is used as the cipher
	 * key and appended after "|" to the encrypted password.
	 */
	private String encryptRandomNum="";
	/**
	 * Taken from a successful SMS reply and sent back as "csmesssendorderid" with the charge.
	 */
	private String orderid="";//获取短信返回的订单id
	/**
	 * Cleared on every parsed SMS reply and set only when rescode is "00", so the code must come
	 * from the latest successful request.
	 */
	private boolean bConfirm=false;
	private SmsContent content=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which setView calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (PubUtil.isTablet(getApplicationContext())) {
			// Tablets get a toast and the screen closes before any view or observer is set up,
			// which is why onDestroy checks content for null.
			Toast.makeText(act, "该功能不支持平板.", Toast.LENGTH_SHORT).show();
			this.finish();
		} else {
			 //设置布局
			setView(MResource.getIdByName( getApplication(), "layout", "gripay_chargeconform"));
			SetTitle("掌钱充值");
	        setTitleBar(MResource.getIdByName( getApplication(), "drawable", "gripay_btn_return"),"",0,"");
	       
	        etobj_chargeAmount=(EditText)findViewById(MResource.getIdByName( getApplication(), "id", "et_chargeAmount"));
	        et_chargeaccount=(EditText)findViewById(MResource.getIdByName( getApplication(), "id", "et_chargeaccount"));
	        et_chargeVoucherName=(EditText)findViewById(MResource.getIdByName( getApplication(), "id", "et_chargeVoucherName"));
	        etobj_chargeVoucherNo=(EditText)findViewById(MResource.getIdByName( getApplication(), "id", "et_chargeVoucherNo"));
	        et_shortmsg=(EditText)findViewById(R.id.et_shortmsg);
	        // The amount and card number come from the Intent and are for display only.
	        etobj_chargeVoucherNo.setFocusable(false);//禁止编辑
	        etobj_chargeAmount.setFocusable(false);//禁止编辑
			// 注册短信变化监听
			content = new SmsContent(act, new Handler(),et_shortmsg);
			// Observes the SMS provider and its descendant URIs, and onDestroy unregisters it.
			this.getContentResolver().registerContentObserver(
					Uri.parse("content://sms/"), true, content);
	        //密码控件
			et_password=(PassGuardEdit) findViewById(R.id.et_tradepwd);
	        //初始化数据
	        initData();
	        //充值按钮
	        btn_change=(TimerButton)findViewById(MResource.getIdByName( getApplication(), "id", "btn_charge_tobank"));
	        btn_change.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					btn_change.start(3);
					// The checks run in this order: password, SMS code, then whether an SMS
					// request has succeeded.
					if(et_password.getText().toString().equals("")){
						retMsg="请输入银行卡密码！";
						handler.sendEmptyMessage(-2);
					}else if(et_shortmsg.getText().toString().equals("")){
						retMsg="请输入短信验证码！";
						handler.sendEmptyMessage(-2);
					}else if(!bConfirm){
						retMsg="请点击获取短信验证码按钮，获取验证码短信！";
						handler.sendEmptyMessage(-2);
					}else{
						charge(et_shortmsg.getText().toString());
					}
				}
			});
	        //获取短信按钮
	        final TimerButton btn_sms = (TimerButton)findViewById(R.id.btn_getsms);
			btn_sms.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Clears any earlier code before a new one is requested.
					et_shortmsg.setText("");
					btn_sms.start(60);
					getSMS();
				}
			});
	        //获取加密Key
			this.InitEncryption();
		}
	}
	//充值
	private void charge(String shortMsg){
		// Rejects an empty amount or one below 0.01, for example "0.00".
		if (etobj_chargeAmount.getText().toString().trim().equals("")) {
			Toast.makeText(act, act.getString(R.string.charge_amout_empty), 0)
					.show();
			btn_change.reset();
		} else if (Double
				.parseDouble(etobj_chargeAmount.getText().toString()) < 0.01) {
			Toast.makeText(act, act.getString(R.string.charge_amount_erro), 0)
					.show();
			btn_change.reset();
		} else if (et_password.getText().toString().equals("")) {
			Toast.makeText(act, "请输入银行卡密码！", 0).show();
			btn_change.reset();
		} else {
			// The PassGuardEdit output and the cipher key from InitEncryption, joined with "|".
			String cardPwd =et_password.getOutput4()+"|"+encryptRandomNum;
			
			if (cardPwd != null && !cardPwd.equals("")) {
				pg = ProgressDialog
						.show_2(
								act,
								"请稍候",
								"正在处理中......",
								true, false);
				new Thread() {
					@Override
					public void run() {
						try {
							// The same amount, card and name parameters as the SMS request, plus
							// the password, the code, the SMS order id and the version.
							Map<String, String> map = cardParams();
							map.put("card_pwd", cardPwd);
							map.put("sms_code", shortMsg);
							map.put("csmesssendorderid", orderid);
							map.put("version", Constants.Version_charge);
							String request = HttpClientHelper.http_post(Constants.BASE_URL + "/safecenter!cscardcharge.action", map, true, KeyStoreHelper.getKeyStore(act));
							pg.dismiss();
							if (request == null) {
								retMsg = "网络繁忙，请稍后重试！";
								handler.sendEmptyMessage(-2);
							} else {
								JSONObject retmap = new JSONObject(request);
								// With rescode present, "00" maps to 0 (close with result 2) and
								// any other code maps to -1 (clear the code and show resdesc).
								// Without rescode the reply goes to the exit dialog (-5).
								if (retmap.has("rescode")) {
									retMsg = retmap.getString("resdesc");
									handler.sendEmptyMessage(retmap.getString("rescode").equals("00") ? 0 : -1);
								} else {
									retMsg = retmap.getString("resdesc");
									handler.sendEmptyMessage(-5);
								}
							}
						} catch (Exception e) {
							pg.dismiss();
							retMsg = "网络繁忙，请稍后重试！";
							handler.sendEmptyMessage(-2);
						}
					}
				}.start();
			} else {
				Toast.makeText(act, act.getString(R.string.input_pwd), 0)
						.show();
				btn_change.reset();
			}
		}
	}
	
	//获取加密Key
		private void InitEncryption(){
			pg = ProgressDialog.show_2(act, "请稍候", "正在加载中......",true, false);
			new Thread(){
				@Override
				public void run(){
					try{
						Map<String,String> map=new HashMap<String,String>();
						String request = HttpClientHelper.http_post(Constants.GET_CSB_Encryption_URL,map,true,KeyStoreHelper.getKeyStore(act));				
						pg.dismiss();
						if(request==null){
							retMsg="服务器忙，请稍后重试！";
							handler.sendEmptyMessage(-3);
						}else{
							JSONObject retmap = new JSONObject(request);
							if(retmap.has("retkey")){
								// retkey is decrypted with a key from a string resource into JSON
								// holding prikey, pubkey and orderid. An empty prikey or the
								// literal "null" counts as failure.
								String reskey=DESTool.decrypt_angelpay(retmap.getString("retkey"),act.getString(R.string.control_encrypt_key));
								JSONObject jo = new JSONObject(reskey);
								if (jo.getString("prikey").equals("") ||jo.getString("prikey").equals("null")) {
									retMsg="不给力，请重新来一次！";
									handler.sendEmptyMessage(-3);
								}
								else {
									Message msg =new Message();
									msg.what=4;
									// The three values travel as one msg.obj joined by U+00FF.
									// Case 4 splits with limit -1 so that empty fields keep their
									// positions, and it uses only the first two.
									msg.obj=jo.getString("prikey")+ '\u00FF' + jo.getString("pubkey")+ '\u00FF' +jo.getString("orderid");
									handler.sendMessage(msg);
								}
							}else{
								retMsg=retmap.getString("resdesc");
								handler.sendEmptyMessage(-5);
							}
						}
					}catch(Exception e){
						pg.dismiss();
						retMsg="不给力，请重新来一次！";
						handler.sendEmptyMessage(-3);
					}
				}
			}.start();
		}
	// 短信和充值请求共有的参数：充值金额（分）、卡号和持卡人
		private Map<String, String> cardParams() {
			// Assumes the Intent carries the object. Both the SMS request and the charge request
			// call this, so both send the same amount and card.
			BankReqVoForCharge bankReqVoForCharge = (BankReqVoForCharge) act.getIntent().getExtras().getSerializable("bankReqVoForCharge");
			Map<String, String> map = new HashMap<String, String>();
			// %012d zero-pads the rounded cent count to 12 digits, for example 0.01 gives
			// "000000000001".
			map.put("recharge_money",String.format("%012d", (int)Math.round(Double.parseDouble(bankReqVoForCharge.getAmount()) * 100)));
			map.put("card_no", bankReqVoForCharge.getAccountNo2());
			map.put("card_cusname", BASE64.encode(bankReqVoForCharge.getAccountName2().getBytes()));
			return map;
		}
	// 获取短信验证码
		private void getSMS() {
			pg = ProgressDialog.show_2(act, "请稍候", "正在发送中......", true, false);
			new Thread() {
				@Override
				public void run() {
					try {
						Map<String, String> map = cardParams();
						String request = HttpClientHelper.http_post(Constants.BASE_URL + "/safecenter!sendcscardmoile.action", map, true, KeyStoreHelper.getKeyStore(act));
						pg.dismiss();
						if (request == null) {
							retMsg = "网络繁忙，请稍后重试！";
							handler.sendEmptyMessage(-2);
						} else {
							// Cleared before parsing so that a failed attempt requires a new
							// successful request.
							bConfirm=false;
							JSONObject retmap = new JSONObject(request);
							if (retmap.has("rescode")) {
								if (retmap.getString("rescode").equals("00")) {
									orderid=retmap.getString("csmesssendorderid");
									bConfirm=true;
									retMsg = "短信验证码已发送，请查收！";
									handler.sendEmptyMessage(-4);
								} else {
									// 失败信息
									retMsg = retmap.getString("resdesc");
									handler.sendEmptyMessage(-2);
								}
							} else {
								retMsg = retmap.getString("resdesc");
								handler.sendEmptyMessage(-5);
							}
						}
					} catch (Exception e) {
						pg.dismiss();
						retMsg = "网络繁忙，请稍后重试！";
						handler.sendEmptyMessage(-2);
					}
				}
			}.start();
		}
	//初始化数据
	private void initData(){
		if(act.getIntent().getExtras()!=null){
			BankReqVoForCharge bankReqVoForCharge = (BankReqVoForCharge)act.getIntent().getExtras().getSerializable("bankReqVoForCharge");
			etobj_chargeAmount.setText(bankReqVoForCharge.getAmount());
			etobj_chargeVoucherNo.setText(bankReqVoForCharge.getAccountNo2());
			et_chargeVoucherName.setText(bankReqVoForCharge.getAccountName2());
			et_chargeaccount.setText(Constants.localinfo.getCusmobile()+"（"+Constants.localinfo.getCusname()+"）");
		}
		
	}

	/**
	 * 处理视图的响应事件handler
	 */
	private Handler handler = new Handler() {
		// Codes: -5 exit dialog, -3 and -2 a common dialog with true and false respectively, -1
		// clears the code and then shows a dialog, -4 a toast, 0 sets result 2 and finishes, and 4
		// configures the password field. An exception thrown here is caught by the outer catch and
		// nothing is shown.
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case -5:
					// 退出
					DialogHelper.createExitSysDialog(ChargeConformActivity.this.act, "提示", retMsg);
					break;
				case -3:
					// 失败提示
					DialogHelper.createCommonDialog(act, "提示", retMsg, true);
					break;
				case -2:
					// 失败提示
					DialogHelper.createCommonDialog(act, "提示", retMsg, false);
					break;
				case -1:
					// 失败提示
					et_shortmsg.setText("");
					DialogHelper.createCommonDialog(act, "提示", retMsg, false);
					break;
				case -4:
					//获取短信成功
					Toast.makeText(act, retMsg, 0).show();
					break;
				case 0:
					// 成功
					Intent i = new Intent();
					act.setResult(2, i);
					act.finish();
					break;
				case 4:
					try {
						//随机数等加密因子
						et_password.setMaxLength(6);
						et_password.useNumberPad(true);
						et_password.setInputRegex("[0-9]");
						et_password.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
						et_password.initPassGuardKeyBoard();
						encryptRandomNum=msg.obj.toString().split("\u00FF",-1)[0];
						et_password.setCipherKey(encryptRandomNum);
						// The second field is the public key that PassGuardEdit uses to encrypt
						// the password.
						et_password.setPublicKey(msg.obj.toString().split("\u00FF",-1)[1]);
					} catch (Exception e) {
						retMsg = "不给力，请重新来一次！";
						// A setup failure posts -3 back to this same handler.
						handler.sendEmptyMessage(-3);
					}
					break;
				}
			} catch (Exception e) {
			}
		}
	};
	static {
		// Loads the native library when the class is initialized, before any PassGuardEdit in this
		// screen is used.
		System.loadLibrary("PassGuard");
	}
	@Override
	protected void onDestroy() {
		// Nulled after unregistering, so a second call does nothing.
		if (content != null) {
			this.getContentResolver().unregisterContentObserver(content);
			content = null;
		}
		super.onDestroy();
	}
	@Override
	protected void HandleTitleBarEvent(int buttonId) {
		// Only the left (0) button is handled, and the right button is hidden by setTitleBar.
		switch (buttonId) {
		case 0:
			finish();
			break;
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) finishes the screen. super is never called,
		// and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {		
			finish();
		}
		return false;
	}
}
