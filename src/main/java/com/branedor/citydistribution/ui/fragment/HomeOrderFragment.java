/*
 * Shows the order page in a WebView and connects it to native features: a JavaScript bridge
 * exposed to the page as "android", a broadcast receiver that forwards pushed order codes into the
 * page, and activity results that are fed back through the page's sendData function. Page load
 * progress becomes WEB_START, WEB_FINISH and WEB_ERROR messages on one Handler, which drives
 * showView and sets isFinish; setData and doAction call into the page only once isFinish is true.
 * The pending payload mData reaches the page's showNewest either from setData after the page has
 * finished or from onPageFinished, and the bridge clears it once the page has spoken or notified
 * it. findView builds the WebView, its clients, the bridge and the cookies, then starts the first
 * load.
 */
package com.branedor.citydistribution.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.IAndroidNativeMethod;
import com.branedor.citydistribution.modle.Contact;
import com.branedor.citydistribution.ui.activity.OfflineActivity;
import com.branedor.citydistribution.ui.activity.OrderManagerActivity;
import com.branedor.citydistribution.ui.activity.RoutePlanActivity;
import com.branedor.citydistribution.ui.activity.SplashActivity;
import com.branedor.citydistribution.ui.activity.WebViewActivity;
import com.branedor.citydistribution.ui.widget.CustomDialog;
import com.branedor.citydistribution.ui.widget.TakePhoneListDialog;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.service.BaiduSoundService;
import com.branedor.lib.network.service.SoundManager;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 抢单
 */
@SuppressLint("SetJavaScriptEnabled")
public class HomeOrderFragment extends HomeAbsFragment{
	
	public static final int MY_ID = R.id.bt_home_order;
	private WebView webView;
	
	private TextView tv_left, tv_right;
	
	RadioGroup rg_tab;
	
	/**
	 * Ends with '?', so callers append "t=" plus the current time directly; the changing value
	 * makes each load a distinct URL.
	 */
	public static final String GET_ORDER_URL = CityDistributionApi.getApiBaseUrl() + "/rush/order/index.html?";
	
	PowerManager.WakeLock wakeLock;
	
	AndroidBridge androidBridge;
	
	public OrderRushed orderRushed;
	
	private static final int WEB_START =1;
	
	private static final int WEB_FINISH =2;
	
	private static final int WEB_ERROR = 3;
	
	private ProgressDialog progDlg;
	
	protected HashMap<String,Integer> errorUrl = new HashMap<String,Integer>();
	
	/**
	 * True once a page load has finished; setData and doAction call into the page only while it is
	 * set, and onDetach resets it.
	 */
	private boolean isFinish = false;
	
	/**
	 * Overrides dispatchMessage rather than handleMessage so the state switch runs before super,
	 * which then still runs the Runnables that AndroidBridge posts; those messages have what 0 and
	 * match no case. A NullPointerException from showView is swallowed so dispatch still reaches
	 * super.
	 */
	private final Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void dispatchMessage(Message msg) {
			try {
				LogUtil.LogD("dispatchMessage msg.what:" + msg.what);
				switch (msg.what) {
				case WEB_START:
					showView(3);
					break;
				case WEB_FINISH:
					// Set here on the main thread rather than in onPageFinished, so isFinish turns
					// true only when this queued message is handled.
					isFinish= true;
					showView(2);
					break;
				case WEB_ERROR:
					showView(4);
					break;
				}
			} catch (NullPointerException e) {
			}
			super.dispatchMessage(msg);
		}
	};
	
	
	@Override
	public int getMyId() {
		return MY_ID;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads the page each time the fragment becomes visible again, so the order list is
		// refreshed after being hidden.
		if (!hidden) {
			if(webView != null){
				webView.reload();
			}
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Stopping and dropping the WebView and resetting isFinish keeps a late broadcast from
		// reaching the old page, because doAction checks both webView and isFinish.
		if (webView != null) {
			webView.stopLoading();
			webView.clearView();
			webView = null;
		}
		
		if (progDlg != null) {
			progDlg.dismiss();
			progDlg = null;
		}
		isFinish= false;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		wakeLock = null;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.LogD("onActivityResult   resultCode:" + resultCode + "   requestCode:" + requestCode);
		// Result of androidJumpNextPageForResult: the key and value extras go to the page's
		// sendData. Nulls become empty strings because toJsStringLiteral reads value.length().
		if (resultCode == Activity.RESULT_OK && requestCode == AndroidBridge.REQUEST_CODE_SEND_DATA) {
			String key = data.getStringExtra("response.data.key");
			String value = data.getStringExtra("response.data.value");
			LogUtil.LogD("onActivityResult   key:" + key + "   value:" + value);
			if (key == null) {
				key = "";
			} 
			if (value == null) {
				value = "";
			}
			webView.loadUrl("javascript:sendData(" + toJsStringLiteral(key) + "," + toJsStringLiteral(value) + ")");
		} else if(resultCode == Activity.RESULT_OK && requestCode == AndroidBridge.REQUEST_CODE_REFRESH) {
			// Result of androidJumpRoutePlan with RESULT_OK: the page is reloaded so it shows the
			// updated order.
			LogUtil.LogD("webView.reload();");
			webView.reload();
		}
		
	}
	
	@Override
	public void setData(String str) {
		super.setData(str);
		// super.setData stores the payload in mData. It is pushed now only if the page has already
		// finished; otherwise onPageFinished pushes it when loading ends.
		if(isFinish && !TextUtils.isEmpty(mData)){
			loadOrderView();
		}
	}
	/**
	 * 同步Cookie
	 */
	public void synCookies(Context context, String url) {
		// Drops session cookies, then sets the login token (HttpOnly) and a clientType cookie for
		// the API host with a far-future expiry, and syncs them so the WebView sends them on its
		// next request. The token comes from the application, so the fragment must be attached.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		
		String expires = "Sun, 26-Jul-2100 10:38:47 GMT";
		cookieManager.setCookie(url, "token=" + ((ZxrApp)getActivity().getApplication()).getToken() + "; Domain="+CityDistributionApi.host+"; Expires=" + expires + "; Path=/;  HttpOnly");
		cookieManager.setCookie(url, "clientType=1; Domain="+CityDistributionApi.host+"; Expires=" + expires + "; Path=/;");
		
		CookieSyncManager.getInstance().sync();
	}
	
	

	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order_web_view, null);
	}
	
	@Override
	protected void loadPageData() {
		// The start state is shown first. When offline, the error state follows 500 ms later and
		// no load is made.
		handler.sendEmptyMessage(WEB_START);
		if(UiUtil.isNetworkAvailable(getActivity())){
			webView.loadUrl(GET_ORDER_URL + "t=" + System.currentTimeMillis());
		} else {
			handler.sendEmptyMessageDelayed(WEB_ERROR, 500);
		}
	}

	@Override
	protected void findView() {
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_left = (TextView) findViewById(R.id.tv_left);
		webView = (WebView)findViewById(R.id.webView);
		// Page scripts reach the bridge as window.android, which needs JavaScript enabled.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(false);
		androidBridge = new AndroidBridge(getActivity());
		webView.addJavascriptInterface(androidBridge, "android");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url,
					String message, JsResult result) {
				return true;
			}

			public void onProgressChanged(WebView view, int newProgress) {
				
			}

			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        CityDistributionApplication cityDistributionApplication = (CityDistributionApplication) getActivity()
				.getApplication();
        boolean enble = cityDistributionApplication.getOrderEnble();
        // The saved accept-orders flag picks the initial tab before the listener is attached, so
        // this setChecked call does not start the offline flow.
        if(enble){
        	((RadioButton) findViewById(R.id.tb_jh)).setChecked(true);
        } else {
        	((RadioButton) findViewById(R.id.tb_sc)).setChecked(true);
        }
        
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				CityDistributionApplication cityDistributionApplication = (CityDistributionApplication) getActivity()
						.getApplication();
				switch (checkedId) {
				case R.id.tb_jh:
					cityDistributionApplication.setOrderEnble(true);
					break;
				// Turning off order taking stores the flag, opens OfflineActivity and finishes the
				// host activity.
				case R.id.tb_sc:
					UiUtil.showToast(getActivity(), "收车后将无法收到货源信息！");
					cityDistributionApplication.setOrderEnble(false);
					Intent intent = new Intent(getActivity(), OfflineActivity.class);
					startActivity(intent);
					getActivity().finish();
					break;
				}
			}
		});
        
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// URLs that openOutside handles are consumed; all others load in this same
				// WebView.
				if (WebViewActivity.openOutside(getActivity(), url)) {
					return true;
				}
				view.loadUrl(url);
				return false;
			}
			
			// Every navigation, including links loaded in place, shows the start state again.
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				handler.sendEmptyMessage(WEB_START);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				handler.sendEmptyMessage(WEB_FINISH);
				LogUtil.LogD("onPageFinished data:" + mData + "  url:");
				// If a payload is pending it is pushed now. The title check then flags a page
				// whose title is empty or lacks the expected marker text, and the error state
				// replaces the finished state. The check runs only when a payload was pending.
				if(!TextUtils.isEmpty(mData) && webView != null){
					loadOrderView();
					String title = webView.getTitle();
					LogUtil.LogD("title" + title);
					if (TextUtils.isEmpty(title) || !title.contains("抢单")) {
						handler.sendEmptyMessage(WEB_ERROR);
					}
				}
			}
			
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				// A load error stops the page, blanks it and shows the error state.
				view.stopLoading();
				view.clearView();
				handler.sendEmptyMessage(WEB_ERROR);
			}

			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
			
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				LogUtil.LogD("shouldInterceptRequest url:" + url);
				final String assetUrl = url;
				// Appends a timestamp parameter and picks '&' when a query already exists:
				// "a.js?v=1" becomes "a.js?v=1&t=…" and "a.js" becomes "a.js?t=…". A URL that
				// java.net.URL cannot parse is logged and left unchanged.
				try {
					URL url2 = new URL(url);					
					String query = url2.getQuery();
					if (!TextUtils.isEmpty(query)) {
						url += "&t=" + System.currentTimeMillis();
					} else {
						url += "?t=" + System.currentTimeMillis();
					}
				} catch (Exception e) {
					LogUtil.LogD("shouldInterceptRequest e:" + e);
				}
				LogUtil.LogD("shouldInterceptRequest url:" + url);
				// The default response is kept unless a suffix below matches. Matching uses
				// assetUrl, the unmodified URL, because the appended timestamp would make endsWith
				// fail. A matching request is served from the app's assets instead of the network;
				// for example, any URL ending in jquery.min.js gets the bundled copy.
				WebResourceResponse response = super.shouldInterceptRequest(view, url);
				if (assetUrl.endsWith("jquery.min.js")) {
	    	        try {
						response = new WebResourceResponse("text/javascript", "UTF-8", getActivity().getAssets().open("jquery.min.js"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (assetUrl.endsWith("bootstrap.min.js")) {
	    	        try {
						response = new WebResourceResponse("text/javascript", "UTF-8", getActivity().getAssets().open("bootstrap.min.js"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if (assetUrl.endsWith("bootstrap.min.css")) {
	    	        try {
						response = new WebResourceResponse("text/css", "UTF-8", getActivity().getAssets().open("bootstrap.min.css"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if (assetUrl.endsWith("bootstrap.min.css")) {
	    	        try {
						response = new WebResourceResponse("text/css", "UTF-8", getActivity().getAssets().open("bootstrap.min.css"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if (assetUrl.endsWith("json2.js")) {
					try {
						response = new WebResourceResponse("text/javascript", "UTF-8", getActivity().getAssets().open("json2.js"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if (assetUrl.endsWith("ds505.png")) {
					try {
						// The image is served with a null encoding because it is binary.
						response = new WebResourceResponse("image/png", null, getActivity().getAssets().open("ds505.png"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return response;
			}
			
		});
		
		// Cookies are set before the first loadUrl so the initial request carries the token.
		synCookies(getActivity(), HomeOrderFragment.GET_ORDER_URL);
		
		if(UiUtil.isNetworkAvailable(getActivity())){
			handler.sendEmptyMessage(WEB_START);
			webView.loadUrl(HomeOrderFragment.GET_ORDER_URL + "t=" + System.currentTimeMillis());
		} else {
			handler.sendEmptyMessage(WEB_ERROR);
		}
		
	}

	@Override
	protected void setOnClickListener() {
		tv_right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(getActivity(),OrderManagerActivity.class);
						startActivity(intent);
					}
				});
		
		// Asks for confirmation. Confirming stores the flag as off, announces the stop through
		// SoundManager, opens OfflineActivity and finishes the host activity; cancelling only
		// dismisses the dialog.
		tv_left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CustomDialog dialog = null;
						if(dialog == null){
							CustomDialog.Buidler builder = new CustomDialog.Buidler();
							builder.dialogLeftBtn = "确定";
							builder.dialogRightBtn = "取消";
							builder.dialogTitle = "提示";
							builder.dialogContent = "停止接单后将无法收到货源信息！";
							builder.dialogLeftBtListener = new CustomDialog.DialogLeftBtListener() {
								
								@Override
								public void onLeftBtOnClick(CustomDialog dialog, View v) {
									((CityDistributionApplication)getActivity().getApplication()).setOrderEnble(false);
									SoundManager soundManager = new SoundManager(getActivity());
									soundManager.play("", "停止接单");
									Intent intent = new Intent(getActivity(), OfflineActivity.class);
									startActivity(intent);
									getActivity().finish();
								}
							};
							builder.dialogRightBtListener = new CustomDialog.DialogRightBtListener() {
								
								@Override
								public void onRightBtOnClick(CustomDialog dialog, View v) {
									dialog.dismiss();
								}
							};
							dialog = UiUtil.customViewDialog(getActivity(), builder);
						}
						if (!dialog.isShowing()) {
							dialog.show();
						}
					}
				});
	}

	@Override
	public View getDateView() {
		return webView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		registerRushedOrderReceiver();
	}
	@Override
	public void onStop() {
		super.onStop();
		unRegisterRushedOrderReceiver();
	}
	
	public void registerRushedOrderReceiver(){
		LogUtil.LogD("registerRushedOrderReceiver ");
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.type.reshed.order.receiver");
		// Priority 1000 places this receiver high among the ordered-broadcast receivers for this
		// action.
		filter.setPriority(1000);
		// The receiver instance is created once and reused across start and stop cycles.
		if(orderRushed == null){
			orderRushed = new OrderRushed();
		}
		getActivity().registerReceiver(orderRushed, filter);
	}
	
	private void unRegisterRushedOrderReceiver(){
		LogUtil.LogD("unRegisterRushedOrderReceiver ");
		if(orderRushed != null ){
			getActivity().unregisterReceiver(orderRushed);
		}
	}
	
	public void doAction(String orderCode){
		// Acts only once the page has finished loading. String.valueOf turns a missing extra into
		// the text "null", so escaping never gets a null.
		if(webView != null && isFinish){
			LogUtil.LogD("doAction orderCode: " + orderCode);
			webView.loadUrl("javascript:rushedOrder(" + toJsStringLiteral(String.valueOf(orderCode)) + ")");
		}
	}
	
	private static String toJsStringLiteral(String value) {
		StringBuilder sb = new StringBuilder("'");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.append('\'').toString();
	}
	
	public void loadOrderView(){
		LogUtil.LogD("loadOrderView data:" + mData + "  url:");
		// Hands mData to the page's showNewest; the callers check first that mData is non-empty.
		webView.loadUrl("javascript:showNewest(" + toJsStringLiteral(mData) + ")");
	}
	
	
	class OrderRushed extends BroadcastReceiver {
		/**
		 * Forwards the order code from the broadcast extra to the page through doAction; other
		 * actions are ignored.
		 */
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("action.type.reshed.order.receiver".equals(action)){
				String orderCode = intent.getStringExtra("extra.receiver.data");
				LogUtil.LogD("onReceive  orderCode: " + orderCode);
				doAction(orderCode);
			}
		}
	}
	
	
	private class AndroidBridge implements IAndroidNativeMethod {
		
		/**
		 * Request codes matched in onActivityResult: 199 feeds data back through sendData and 200
		 * reloads the page.
		 */
		public static final int REQUEST_CODE_SEND_DATA = 199;
		
		public static final int REQUEST_CODE_REFRESH = 200;
		
		Activity context;
		
		private SoundManager soundManager;
		
		public AndroidBridge(Activity context) {
			this.context = context;
			soundManager = new SoundManager(context);
		}

		@Override
		@JavascriptInterface
		public void androidJumpNextPage(final String title, final String url) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("intent_url", url);
					intent.putExtra("intent_title", title);
					startActivity(intent);
				}
			});
		}

		@JavascriptInterface
		public void androidLoadingShow(final String loadText,final boolean cancelAble) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// isAdded guards against the fragment being removed before the posted Runnable
					// runs.
					if (isAdded()) {
						getMyLoadingDialog().setLoadText(loadText);
						getMyLoadingDialog().setCancelable(cancelAble);
						getMyLoadingDialog().show();
					}
				}
			});
		}

		@JavascriptInterface
		public void androidLoadingDismiss() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (isAdded()) {
						getMyLoadingDialog().dismiss();
					}
				}
			});
		}

		@JavascriptInterface
		public void androidReplacePage(final String title, final String url) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("intent_url", url);
					intent.putExtra("intent_title", title);
					startActivity(intent);
					// Finishing the host activity after starting the new page makes it a
					// replacement rather than a new screen on top.
					context.finish();
				}
			});
			
		}

		@JavascriptInterface
		public void androidJumpNextPageForResult(final String title, final String url) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("intent_url", url);
					intent.putExtra("intent_title", title);
					// Its result comes back through onActivityResult with REQUEST_CODE_SEND_DATA
					// and is passed to sendData.
					startActivityForResult(intent, REQUEST_CODE_SEND_DATA);
				}
			});
		}

		@JavascriptInterface
		@SuppressLint("NewApi")
		public void callAndroidDialog(final String title, final String content, final String key, final String value) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					LogUtil.LogD("callAndroidDialog ");
					CustomDialog customDialog = new CustomDialog(context);
					if (TextUtils.isEmpty(title)) {
						customDialog.setTitleHide();
					} else {
						customDialog.setDialogTitle(title);
					}
					customDialog.setDialogContent(content);	
					customDialog.setLeftButtonText("确定");
					customDialog.setRightButtonText("取消");
					// value must be a JSON object string. Each way of closing adds an action field
					// and sends the object back under key through sendData: 1 for the confirm
					// button, -1 for the cancel button and 0 when the dialog is cancelled, for
					// example with the back key. Example: value {"id":5}, confirmed, sends key
					// with {"id":5,"action":1}, both escaped.
					final JSONObject jsonpObject = JSON.parseObject(value);
					customDialog.setDialogLeftBtListener(new CustomDialog.DialogLeftBtListener() {
										@Override
										public void onLeftBtOnClick(CustomDialog dialog, View v) {
											jsonpObject.put("action", 1);
											String json = jsonpObject.toJSONString();
											webView.loadUrl("javascript:sendData(" + toJsStringLiteral(String.valueOf(key)) + "," + toJsStringLiteral(json) + ")");
											dialog.dismiss();
										}
									});
					customDialog.setDialogRightBtListener(new CustomDialog.DialogRightBtListener() {
										@Override
										public void onRightBtOnClick(CustomDialog dialog, View v) {
											jsonpObject.put("action", -1);
											String json = jsonpObject.toJSONString();
											webView.loadUrl("javascript:sendData(" + toJsStringLiteral(String.valueOf(key)) + "," + toJsStringLiteral(json) + ")");
											dialog.dismiss();
										}
									});
					customDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(DialogInterface dialog) {
											jsonpObject.put("action", 0);
											String json = jsonpObject.toJSONString();
											webView.loadUrl("javascript:sendData(" + toJsStringLiteral(String.valueOf(key)) + "," + toJsStringLiteral(json) + ")");
										}
									});
					customDialog.show();
				}
			});
		}

		@JavascriptInterface
		public void callAndroidSingBtDialog(final String title, final String content) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					CustomDialog customDialog = new CustomDialog(context);
					if (TextUtils.isEmpty(title)) {
						customDialog.setTitleHide();
					} else {
						customDialog.setDialogTitle(title);
					}
					customDialog.setDialogContent(content);
					// Only the right button is shown and it carries the confirm label; both
					// listeners just dismiss.
					customDialog.setLeftButtonHide();
					customDialog.setRightButtonText("确定");
					customDialog.setDialogLeftBtListener(new CustomDialog.DialogLeftBtListener() {
										@Override
										public void onLeftBtOnClick(CustomDialog dialog, View v) {
											dialog.dismiss();
										}
									});
					customDialog.setDialogRightBtListener(new CustomDialog.DialogRightBtListener() {
										@Override
										public void onRightBtOnClick(CustomDialog dialog, View v) {
											dialog.dismiss();
										}
									});
					customDialog.show();
				}
			});
		}

		@JavascriptInterface
		public void callAndroidphone(final String phoneNum) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					LogUtil.LogD("callAndroidphone:" + phoneNum);
					if (!TextUtils.isEmpty(phoneNum)) {
						// phoneNum is a JSON array of Contact objects. One entry opens the dialer
						// prefilled with its number (ACTION_DIAL does not place the call), several
						// entries open a chooser dialog, and an empty list does nothing.
						ArrayList<Contact> listContact = (ArrayList<Contact>) JSON.parseObject(phoneNum, new TypeReference<ArrayList<Contact>>() {
						}.getType());
						if (listContact != null && listContact.size() != 0) {
							if (listContact.size() == 1) {
								Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + listContact.get(0).phone));
								startActivity(intent);
							} else {
								TakePhoneListDialog takePhoneListDialog = new TakePhoneListDialog(context, listContact);
								takePhoneListDialog.show();
							}
						}
					}
				}
			});
		}

		@JavascriptInterface
		public void callAndroidSms(final String smsNum, final String smsBody) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The smsto: URI opens a messaging app addressed to smsNum, with smsBody
					// prefilled.
					Uri uri = Uri.parse("smsto:" + smsNum);
					Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
					sendIntent.putExtra("sms_body", smsBody);
					startActivity(sendIntent);
				}
			});
		}

		@JavascriptInterface
		public boolean isNetworkAvailable() {
			// Runs on the bridge thread and returns its value directly to the calling script.
			return UiUtil.isNetworkAvailable(context);
		}

		@JavascriptInterface
		public void callAndroidFinish() {
		}

		@JavascriptInterface
		public void androidCopy(final String str) {
			handler.post(new Runnable() {
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					ClipboardManager cmb = (ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(str);
				}
			});
		}

		@JavascriptInterface
		public void androidToast(final String str) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
				}
			});
		}

		@JavascriptInterface
		public void androidJumpLogin() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					((CityDistributionApplication)context.getApplication()).setToken("");
					Toast.makeText(context, "用户信息过期", Toast.LENGTH_SHORT).show();
					Intent loginIntent = new Intent(getActivity(), SplashActivity.class);
					loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(loginIntent);
				}
			});
		}

		@JavascriptInterface
		public void androidTexttoSound(String str,String key) {
			LogUtil.LogD("androidTexttoSound: str" + str + "   data:" + key);
			// Does nothing unless both strings are non-empty and sound is enabled in the
			// application settings.
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(str)) {
				if (((CityDistributionApplication) context.getApplication())
						.getSoundEnble()) {
					// When the spoken key equals the pending payload, mData is cleared so it is
					// not pushed to the page again on the next page finish or setData.
					if (key.equals(mData)) {
						mData = null;
					}

					if (soundManager == null) {
						soundManager = new SoundManager(context);
					}
					soundManager.play(key,str);
				}
			}
		}

		@JavascriptInterface
		public void androidRemoveSound(String data) {
			LogUtil.LogD("androidRemoveSound:  data:" + data);
			if (!TextUtils.isEmpty(data)) {
				if (((CityDistributionApplication) context.getApplication())
						.getSoundEnble()) {
					// Starts the sound service with the key and type code 101 under the extra
					// names it reads.
					Intent intent = new Intent(context, BaiduSoundService.class);
					intent.putExtra("extre.intent.sound,key", data);
					intent.putExtra("extre.intent.sound,type", 101);
					context.startService(intent);
				}
			}
		}
		
		@JavascriptInterface
		public void androidJumpRoutePlan(final String orderId) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					LogUtil.LogD("androidJumpRoutePlan orderId:" + orderId);
					Intent intent = new Intent(context, RoutePlanActivity.class);
					intent.putExtra("order_id_key", orderId);
					// Started for result with REQUEST_CODE_REFRESH so the page reloads when the
					// route screen returns RESULT_OK.
					startActivityForResult(intent, REQUEST_CODE_REFRESH);
				}
			});
		}
		
		/**
		 * 只有地图
		 */
		@JavascriptInterface
		public void androidJumpOnlyRoutePlan(final String orderId) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					LogUtil.LogD("androidJumpOnlyRoutePlan orderId:" + orderId);
					Intent intent = new Intent(context, RoutePlanActivity.class);
					// Opens the same screen with the map-only flag set, and no result is expected.
					intent.putExtra("only_map_key", true);
					intent.putExtra("order_id_key", orderId);
					startActivity(intent);
				}
			});
		}
		
		@JavascriptInterface
		public void androidLog(final String tag,final String msg) {
			LogUtil.LogD(tag + ":" + msg);
		}

        @JavascriptInterface
        public void androidNotifySound() {
            LogUtil.LogD("androidNotifySound ");
            // Clears the pending payload. Then, if sound is enabled, it posts a notification that
            // carries only the bundled sound; reusing id 2 replaces any earlier one.
            mData = null;
            if (((CityDistributionApplication) context.getApplication()).getSoundEnble()) {
                NotificationManager manger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new Notification();
                notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify_sound);
                manger.notify(2, notification);
            }
        }
	}
}
