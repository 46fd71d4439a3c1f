/*
 * Base activity that places each subclass layout inside a shared parent frame with a floating
 * overlay, registers itself as the callback of an RpcTaskManager, and turns RPC result codes into
 * dialogs, banners or a logout. onCreate must run before any setContentView, because the overrides
 * add views to the frame found there. onResume checks for a logged-in user, restores the token
 * into SafetyCertificationConfig and shows network and expiry notices. onDestroy dismisses dialogs
 * and, unless disabled, cancels pending tasks. showProgress and hideProgress share
 * pendingProgress, so a hide that arrives before a queued show cancels that show.
 */
package com.branedor.lib.rpc;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.devspark.appmsg.AppMsg;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.talkyun.openx.client.SafetyCertificationConfig;
import com.umeng.analytics.MobclickAgent;
import com.branedor.app.ZxrApp;
import com.branedor.lib.R;
import com.branedor.lib.ui.dialog.MyAlertDialog;
import com.branedor.lib.util.AbViewUtil;
import com.branedor.lib.util.FloatViewUnit;
import com.branedor.lib.util.NetworkStatusUtil;
import com.branedor.lib.util.SDCardUtil;
import com.branedor.lib.util.UnitTransformUtil;
import com.branedor.lib.xml.RpcUserPermitManager;
import com.branedor.lib.xml.UmengEventManager;
import com.branedor.xline.model.ImUser;
import com.branedor.xline.model.UserDetail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RpcActivity extends FragmentActivity implements
		RpcInterface {

	public static final String INTENT_SCREENSHOT = "screenshot";

	/**
	 * Manager obtained for mode 3 with this activity as its callback target; setRpcTaskMode
	 * replaces it.
	 */
	private RpcTaskManager rpcTaskManager = RpcTaskManager.getInstance(
			3).setRpcTaskInterface(
			this);

	/**
	 * When true, which is the default, onDestroy cancels every task of the current manager;
	 * subclasses can turn this off with setCancelRpcTaskWhenDetroy.
	 */
	private boolean cancelRpcTaskWhenDetroy = true;
	/**
	 * Container from parent_layout that receives subclass content in every setContentView
	 * override; it is null until onCreate has run.
	 */
	private FrameLayout flParent = null;

	private ProgressDialog rpcProgressDialog;
	/**
	 * The show runnable most recently posted by showProgress; a runnable acts only while it is
	 * still this value, so clearing the field drops a queued show.
	 */
	private Runnable pendingProgress;
	/**
	 * Built on the first other-device-login code and reused for later ones.
	 */
	private Dialog deviceKickOutDialog;
	/**
	 * Latest view passed to setContentView; showRpcMsg and setSystemBarTint call methods on it, so
	 * content must be set before they run.
	 */
	private View contentView;

	private ViewGroup flFloat;

	protected ZxrApp app;

	/** 判断当前Activity Destroyed */
	private boolean isDestoryed;

	/**
	 * 设置屏幕适配所需的缩放级别
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the super version directly because the overridden setContentView adds to flParent,
		// which is only looked up on the next line.
		super.setContentView(R.layout.parent_layout);
		flParent = (FrameLayout) this.findViewById(R.id.flParent);
		flFloat = (ViewGroup) this.findViewById(R.id.fl_float);
		AbViewUtil.scaleContentView(flFloat);

		// app stays null when the Application is another class, so later uses check it before
		// calling.
		if (getApplication() instanceof ZxrApp) {
			app = (ZxrApp) getApplication();
			app.addActivity(this);
		}

		UmengEventManager.getIntance().onUmengEvent(RpcActivity.this,
				this.getClass().getName());

		// Full class name, used only for the debug log line below.
		String activity = getClass().getPackage().getName() + "."
				+ getClass().getSimpleName();
		Log.d(RpcActivity.class.getSimpleName(), "--------当前的act :"
				+ activity + "-------");
	}
	
	/**
	 * Creates a FloatViewUnit over flFloat whose customer-service action saves the screenshot and
	 * opens the chat screen with its path. onResume calls this each time the preference allows, so
	 * each resume creates a new unit.
	 */
	private void addFloatView(){
		FloatViewUnit floatViewUnit = new FloatViewUnit(this, flFloat);
		floatViewUnit.setOnFloatFunctionListener(new FloatViewUnit.OnFloatFunctionListener(){

			@Override
			public void customerService(Bitmap bitmap) {
				// Nothing happens unless both a customer-service user and a bitmap are present.
				ImUser imUser = ZxrApp.getInstance().getCustomerService();
				if (imUser!=null && bitmap!=null) {
					try {
						// picPath can be null when storage is unavailable or the write fails; it
						// is still put in the intent.
						String picPath = saveBitmap(bitmap);
						// The chat activity is loaded by name; if the class is absent the
						// exception is printed and no screen opens.
						Class cls = Class.forName("com.logistics.androidapp.ui.chat.ZxrChatActivity");
						Intent i = new Intent(RpcActivity.this, cls);
						i.putExtra("userId",
								imUser.getUserName());
						i.putExtra("chatType", 1);
						i.putExtra(INTENT_SCREENSHOT, picPath);
						startActivity(i);
					} catch (ClassNotFoundException e1) {
						e1.printStackTrace();
					}
				}
			}
			
		});
	}
	
	/** 判断是否显示浮动按钮 **/
	public void setFloatVisibility(int visibility) {
		if (flFloat != null) {
			flFloat.setVisibility(visibility);
			FloatViewUnit.initLocation();
		}
	}
	
	/**
	 * Writes the bitmap as a PNG under crash/photo on external storage, named by the current time
	 * in milliseconds, and returns the absolute path. It returns null for a null bitmap, when the
	 * SD card is not enabled, when either compression fails, or on an IOException.
	 */
	private String saveBitmap(Bitmap bitmap) {
		String picPath = null;
		if (bitmap != null) {
			try {
				ByteArrayOutputStream logoStream = new ByteArrayOutputStream();
				// Compresses into memory and decodes the bytes back, so the file is written from a
				// separate copy; the quality value has no effect for PNG.
				boolean res = bitmap.compress(Bitmap.CompressFormat.PNG, 60, logoStream);
				if (res) {
					byte[] logoBuf = logoStream.toByteArray();
					Bitmap temp = BitmapFactory.decodeByteArray(logoBuf, 0, logoBuf.length);
					if (SDCardUtil.isSDCardEnable()){
						File file = Environment.getExternalStorageDirectory(); // 定义file为SDCARD路径
						// For example, a root of /sdcard and a time of 123456789 give
						// /sdcard/crash/photo/123456789.png.
						picPath = file.getAbsolutePath() + "/crash/photo/" + System.currentTimeMillis() + ".png";
						File f = new File(picPath);
						File parentFile = new File(f.getParent());
						if (!parentFile.exists()){
							parentFile.mkdirs();
						}
						f.createNewFile();
						FileOutputStream fOut = new FileOutputStream(f);
						// The finally block closes the stream even when compress throws.
						try {
							if (!temp.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
								picPath = null;
							}
							fOut.flush();
						} finally {
							fOut.close();
						}
						// Only the decoded copy is recycled; the caller's bitmap is left as it
						// was.
						temp.recycle();
					}
				}
			} catch (IOException e) {
				picPath = null;
			}
		}
		return picPath;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		/* 判断是否显示浮动按钮 */
		SharedPreferences sp =getSharedPreferences("zxrConfig", Context.MODE_PRIVATE);
		// Defaults to true, so the float button is added unless the flag was stored as false.
		boolean isCustomerService = sp.getBoolean("isCustomerService", true);
		if (isCustomerService) {
			addFloatView();
		}
		
		// Without user detail the session counts as ended: logout runs, and analytics and notices
		// are skipped.
		if(ZxrApp.getInstance().getUserDetail()==null){
			doUserLogout();
		}else{
			String token = SafetyCertificationConfig.getInstance().getUserToken();
			// If the config has no token, the app's token is copied into it.
			if (TextUtils.isEmpty(token) && app != null) {
				token = app.getToken();
				SafetyCertificationConfig.getInstance().setUserToken(token);
			}
			MobclickAgent.onResume(this);
			MobclickAgent.onPageStart(getClass().getName());
			// The network banner and the expiry notice need a non-empty token and an app.
			if (!TextUtils.isEmpty(token) && app != null) {
				noticeNetworkConnectionChange(NetworkStatusUtil
						.isNetworkConnected(this));

				// The key includes the user id, e.g. id 42 gives user_expired_42. The message is
				// shown on every resume until the banner's close icon removes it.
				String userExpireMsg = ZxrApp.getInstance().getCache()
						.getAsString("user_expired_" + app.getUserId_2());
				if (!TextUtils.isEmpty(userExpireMsg)) {
					showRpcMsg(RpcConstant.CODE_EXPIRED_COMPANY_USER_WARN,
							userExpireMsg);
				}
			}
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getClass().getName());
	}

	@Override
	protected void onDestroy() {
		if (app != null) {
			app.removeActivity(this);
		}

		// The flag is set first so that isActivityDestoryed reports true below API 17. Clearing
		// pendingProgress stops a queued show from building a dialog after destruction.
		isDestoryed = true;
		pendingProgress = null;
		if (rpcProgressDialog != null && rpcProgressDialog.isShowing()) {
			rpcProgressDialog.dismiss();
		}
		if (deviceKickOutDialog != null && deviceKickOutDialog.isShowing()) {
			deviceKickOutDialog.dismiss();
		}
		super.onDestroy();
		if (cancelRpcTaskWhenDetroy)
			rpcTaskManager.cancelAll();
		// Removes any banners still queued for this activity.
		AppMsg.cancelAll(this);
	}

	public View getContentView() {
		return contentView;
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated without a parent, so the root's layout attributes are ignored and the frame's
		// default params apply when it is added. Each call adds another child rather than
		// replacing the old one.
		contentView = this.getLayoutInflater().inflate(layoutResID, null, false);
		flParent.addView(contentView);
	}

	@Override
	public void setContentView(View view) {
		contentView = view;
		flParent.addView(contentView);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentView = view;
		flParent.addView(contentView, params);
	}

	@Override
	public void startActivity(Intent intent) {
		// When the permit manager refuses, the intent is dropped without any message. The settings
		// and call intents started in this class pass through the same check.
		if (RpcUserPermitManager.getInstance().isComponetIntentPermitted(this,
				intent))
			super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (RpcUserPermitManager.getInstance().isComponetIntentPermitted(this,
				intent))
			super.startActivityForResult(intent, requestCode);
	}

	public void noticeNetworkConnectionChange(boolean isConnected) {
		// When connected, all banners of this activity are cleared, not only the network one.
		if (isConnected) {
			AppMsg.cancelAll(this);
		} else {
			final AppMsg appMsg = AppMsg
					.makeText(this, "亲，您的网络连接不可用，请检查！",
							new AppMsg.Style(-1, R.color.alert),
							R.layout.app_msg);
			// Highest possible priority; the other banners in this class use 0.
			appMsg.setPriority(Integer.MAX_VALUE);
			appMsg.setParent(getNoticeArea());
			TextView tvMessage = (TextView) appMsg.getView().findViewById(
					android.R.id.message);
			// 10dp converted to pixels for the gap before the arrow icon.
			tvMessage.setCompoundDrawablePadding((int) UnitTransformUtil.dip2px(
					RpcActivity.this, 10));
			tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.zxr_arrow_right, 0);
			tvMessage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppMsg.cancelAll(RpcActivity.this);
					// Goes through the overridden startActivity, so the permit check applies here
					// too.
					RpcActivity.this.startActivity(new Intent(
							"android.settings.SETTINGS"));
				}
			});
			appMsg.show();
		}
	}

	/**
	 * 显示通知,显示位置由getNoticeArea决定
	 */
	public void showAppMsg(CharSequence text) {
		AppMsg appMsg = AppMsg.makeText(this, text, AppMsg.STYLE_INFO);
		appMsg.setPriority(0);
		appMsg.setParent(getNoticeArea());
		appMsg.show();
	}

	public void showAppMsg(CharSequence text, AppMsg.Style style) {
		AppMsg appMsg = AppMsg.makeText(this, text, style);
		appMsg.setPriority(0);
		appMsg.setParent(getNoticeArea());
		appMsg.show();
	}

	/**
	 * Subclasses override this to supply the container passed to setParent for every banner in
	 * this class; the base returns null.
	 */
	protected ViewGroup getNoticeArea() {
		return null;
	}

	public RpcTaskManager getRpcTaskManager() {
		return rpcTaskManager;
	}

	public RpcTaskManager setRpcTaskMode(int mode) {
		// Tasks started under the old manager are cancelled before it is replaced.
		if (rpcTaskManager != null)
			rpcTaskManager.cancelAll();
		rpcTaskManager = RpcTaskManager.getInstance(mode)
				.setRpcTaskInterface(this);
		return rpcTaskManager;
	}

	public void setCancelRpcTaskWhenDetroy(boolean cancelRpcTaskWhenDetroy) {
		this.cancelRpcTaskWhenDetroy = cancelRpcTaskWhenDetroy;
	}

	public boolean isShowProgress() {
		return rpcProgressDialog == null ? false : rpcProgressDialog
				.isShowing();
	}

	@Override
	public void showProgress(final CharSequence title,
			final CharSequence message, final boolean cancelAble) {
		// Does nothing on a destroyed activity. The dialog is built later, in a runnable posted to
		// a Handler for the calling thread's Looper, so that thread needs a Looper.
		if (!isActivityDestoryed()) {
			Runnable showTask = new Runnable() {
				@Override
				public void run() {
					// Only the newest show runs. If showProgress is called twice before either
					// runs, the first runnable sees a different pendingProgress and returns. A
					// hideProgress in between clears the field, so both return.
					if (pendingProgress != this) {
						return;
					}
					pendingProgress = null;
					// The dialog is created once and then reused; title, message and the
					// cancellable flag are reapplied on every call.
					if (null == rpcProgressDialog) {
						rpcProgressDialog = ProgressDialog.show(
								RpcActivity.this, title, message);
					}
					rpcProgressDialog.setTitle(title);
					rpcProgressDialog.setMessage(message);
					rpcProgressDialog.setCancelable(cancelAble);
					if (!rpcProgressDialog.isShowing()) {
						rpcProgressDialog.show();
					}
					if (cancelAble) {
						rpcProgressDialog
								.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										// Cancelling the dialog cancels every task of the manager.
										cancelAll();
									}
								});
					}
				}
			};
			pendingProgress = showTask;
			new Handler().post(showTask);
		}

	}

	/** 取消当前的请求 */
	protected void cancelAll() {
		rpcTaskManager.cancelAll();
	}

	@Override
	public void hideProgress() {
		Log.i(RpcActivity.class.getSimpleName(), "hideProgress");
		// Drops a show that is still waiting in the Handler queue.
		pendingProgress = null;
		// Once the activity is finishing or destroyed, nothing is dismissed here and the reference
		// is kept; onDestroy dismisses it.
		if (!isActivityDestoryed() && !isFinishing()) {
			if (null != rpcProgressDialog) {
				Log.i(RpcActivity.class.getSimpleName(), "hideProgress 执行");
				rpcProgressDialog.dismiss();
				// Nulling the reference makes the next showProgress create a new dialog.
				rpcProgressDialog = null;
			}
		}
	}

	@Override
	public boolean showRpcMsg(String code, String msg) {
		// Starts as true, so on a destroyed activity the method returns true without doing
		// anything. Only CODE_SYSTEM_MUST_LOGIN and unknown codes return false, which lets the
		// caller handle them.
		boolean intercept = true;// 是否需要拦截这个请求
		if (!isActivityDestoryed()) {
			if (TextUtils.equals(code, RpcConstant.CODE_USER_LOGIN_OTHER_DEVICE)) {
				// Pending tasks are cancelled before the alert appears; its only button logs the
				// user out.
				this.rpcTaskManager.cancelAll();
				if (null == deviceKickOutDialog) {
					deviceKickOutDialog = new MyAlertDialog.Builder(this)
							.setTitle(R.string.rpc_alert_other_device_login_title)
							.setMessage(
									R.string.rpc_alert_other_device_login_msg)
							.setNegativeButton(
									R.string.rpc_alert_other_device_login_negative,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											doUserLogout();
										}
									}).show();
				} else {
					if (!deviceKickOutDialog.isShowing()) {
						deviceKickOutDialog.show();
					}
				}
			} else if (TextUtils.equals(code,
					RpcConstant.CODE_OSS_VERIFY_COMPANY_RESULT)) {
				// If msg is not valid JSON, verifyResult stays null and the raw msg is shown when
				// it is non-empty. For example, {"approved":true,"remark":"ok"} shows "ok", and
				// its button calls onUserVerifyApproved. When approved is false or missing, the
				// same dialog appears with no action.
				JSONObject verifyResult = null;
				try {
					verifyResult = new JSONObject(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (null != verifyResult) {
					if (verifyResult.optBoolean("approved")) {
						new MyAlertDialog.Builder(this).setTitle("消息")
								.setMessage(verifyResult.optString("remark"))
								.setNegativeButton("知道了",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												onUserVerifyApproved();
											}
										}).show();
					} else {
						new MyAlertDialog.Builder(this).setTitle("消息")
								.setMessage(verifyResult.optString("remark"))
								.setNegativeButton("知道了", null).show();
					}
				} else if (!TextUtils.isEmpty(msg)) {
					new MyAlertDialog.Builder(this).setTitle("消息")
							.setMessage(msg).setNegativeButton("知道了", null)
							.show();
				}
			} else if (TextUtils.equals(code,
					RpcConstant.NETWORK_CONNECTION_ISSUE)) {
				// 网络异常只拦截,不提示
			} else if (TextUtils.equals(code,
					RpcConstant.CODE_EXPIRED_COMPANY_USER_WARN)) {
				// 拨打紧急联系电话
				final AppMsg appMsg = AppMsg
						.makeText(this, msg,
								new AppMsg.Style(-1, R.color.alert),
								R.layout.app_msg_expire);
				// Expiry banner with the alert style. Tapping the text places a call to a fixed
				// tel: URI through the permit check. The close icon clears banners and the cached
				// message.
				appMsg.setPriority(0);
				appMsg.setParent(getNoticeArea());
				appMsg.getView()
						.findViewById(android.R.id.message)
						.setOnClickListener(
								new android.view.View.OnClickListener() {
									@Override
									public void onClick(View v) {
										startActivity(new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:02000000000"))
												.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
									}
								});

				appMsg.getView()
						.findViewById(R.id.icoClose)
						.setOnClickListener(
								new android.view.View.OnClickListener() {
									@Override
									public void onClick(View v) {
										AppMsg.cancelAll(RpcActivity.this);
										if (app != null) {
											// Removing the cache entry stops onResume from showing
											// the expiry notice again.
											ZxrApp.getInstance()
													.getCache()
													.remove(
															"user_expired_"
																	+ app.getUserId_2());
										}
									}
								});
				appMsg.show();
			} else if (TextUtils.equals(code,
					RpcConstant.CODE_SYSTEM_MUST_LOGIN)) {
				// Not intercepted. Tasks are cancelled, and logout is posted on contentView to run
				// one second later, so contentView must already be set.
				intercept = false;
				this.rpcTaskManager.cancelAll();
				contentView.postDelayed(new Runnable() {
					@Override
					public void run() {
						doUserLogout();
					}
				}, 1000);

			} else if (TextUtils.equals(code, RpcConstant.APP_SUBMIT_SUCCESS)) {
				AppMsg appMsg = AppMsg.makeText(this, msg, AppMsg.STYLE_INFO);
				appMsg.setPriority(0);
				appMsg.setParent(getNoticeArea());
				appMsg.show();
				intercept = true;
			} else if (TextUtils.equals(code,
					RpcConstant.CODE_CARGOINFO_POST_TOO_MANY)) {
				// Alert-coloured banner with a duration of 2000 ms.
				AppMsg appMsg = AppMsg.makeText(this, msg, new AppMsg.Style(
						2000, R.color.alert));
				appMsg.setPriority(0);
				appMsg.setParent(getNoticeArea());
				appMsg.show();
			} else {
				// Codes not matched above are returned as not intercepted.
				intercept = false;
			}
		}
		return intercept;
	}

	@Override
	public void doUserLogout() {
		// Clears the token both in SafetyCertificationConfig and in the app, the two places
		// onResume reads it from.
		SafetyCertificationConfig.getInstance().setUserToken(null);
		if (null != app) {
			app.cleanActivitites();
			app.setToken(null);
		}
	}

	@Override
	public void onUserVerifyApproved() {
		// Marks the stored user as no longer a test user and writes the record back to the app.
		if (null != app) {
			UserDetail user = app.getUserDetail();
			if (null != user) {
				user.setIsTest(false);
				app.setUserDetail(user);
			}
		}
	}

	public boolean isDeviceKickOutAlertShowing() {
		return deviceKickOutDialog != null && deviceKickOutDialog.isShowing();
	}

	/**
	 * 返回Activity Destoryed
	 */
	@TargetApi(17)
	public boolean isActivityDestoryed() {
		// On API 17 and later the platform isDestroyed is used; below that, the flag set in
		// onDestroy.
		return Build.VERSION.SDK_INT >= 17 ? isDestroyed() : isDestoryed;
	}

	/** 获得用户的id,long型 */
	public long getUserId_2() {
		return app.getUserId_2();
	}

	/** 设置系统状态颜色 */
	public void setSystemBarTint() {
		setSystemBarTint(R.color.zxr_orange);
	}

	/** 设置系统状态颜色 */
	public void setSystemBarTint(int color) {
		// On API 19 and later the status bar is made translucent, so content can draw under it.
		// The tint manager colours that area, and contentView is padded by the top inset so
		// content stays below the bar.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(color);
		contentView.setPadding(0, tintManager.getConfig()
				.getPixelInsetTop(false), 0, 0);
	}

	/** kitkat设置statusbar为透明 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Only the translucent-status bit is set or cleared; the other window flags are kept.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

}
