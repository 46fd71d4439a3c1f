/*
 * Opens the address from INTENT_URL in a WebView with JavaScript on, after setting the token and
 * clientType cookies for the server's host so the first request already carries them. Every
 * navigation passes through openOutside: links on the server stay in this view and any other
 * address goes to the system. AndroidBridge is registered as the page's JS object and does its UI
 * work on the UI thread. Back walks the page history before it closes the activity.
 */
package com.branedor.citydistribution.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.IAndroidNativeMethod;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;
import com.branedor.lib.network.citydistribution.CityDistributionApi;

/**
 * Shows one web page of the server (order detail, evaluate shipper, payment, rules…) under the
 * title bar. Extras: the page's address and its title. The page reaches the app through the JS
 * object "android".
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends TitleBarActivity {

	public static final String INTENT_URL = "intent_url";
	public static final String INTENT_TITLE = "intent_title";

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		String url = getIntent().getStringExtra(INTENT_URL);
		String title = getIntent().getStringExtra(INTENT_TITLE);
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// The bridge is registered before any page loads, so the first page can already call it.
		webView.addJavascriptInterface(new AndroidBridge(), "android");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!openOutside(WebViewActivity.this, url)) {
					view.loadUrl(url);
				}
				// Returning true in every case means the WebView never follows a link by itself;
				// server pages are loaded explicitly above and the rest were handed out.
				return true;
			}
		});
		// The server's pages know the driver by the same token cookie as the order page.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Both cookies are set before loadUrl below; set afterwards, the first page request would
		// go out without them.
		cookieManager.setCookie(url, "token=" + ((ZxrApp) getApplication()).getToken() + "; Domain=" + CityDistributionApi.host + "; Path=/");
		cookieManager.setCookie(url, "clientType=1; Domain=" + CityDistributionApi.host + "; Path=/");
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Hands an address outside the app's server to the system and returns true, so that no other
	 * site's page gets the native bridge; the server's own pages return false.
	 */
	public static boolean openOutside(Context context, String url) {
		// An address with no host, such as a tel: link, gives a null host and so goes to the
		// system.
		String host = Uri.parse(url).getHost();
		if (host != null && host.equalsIgnoreCase(CityDistributionApi.host)) {
			return false;
		}
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// No app can open this address; stay on the current page.
		}
		return true;
	}

	private class AndroidBridge implements IAndroidNativeMethod {

		/**
		 * JavaScript calls these methods on a WebView thread, not the UI thread, so every method
		 * that touches activities, views or system services posts a Runnable through
		 * runOnUiThread; this one only reads state and answers directly.
		 */
		@Override
		@JavascriptInterface
		public boolean isNetworkAvailable() {
			return UiUtil.isNetworkAvailable(WebViewActivity.this);
		}

		@Override
		@JavascriptInterface
		public void androidToast(final String content) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UiUtil.showToast(WebViewActivity.this, content);
				}
			});
		}

		@Override
		@JavascriptInterface
		public void androidJumpLogin() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((CityDistributionApplication) getApplication()).setToken("");
					// The token is cleared first; the new-task and clear-task flags then drop
					// every activity in the task, so the splash screen starts alone and back
					// cannot return here.
					Intent intent = new Intent(WebViewActivity.this, SplashActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
				}
			});
		}

		@Override
		@JavascriptInterface
		@SuppressWarnings("deprecation")
		public void androidCopy(final String content) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(content);
				}
			});
		}

		@Override
		@JavascriptInterface
		public void androidJumpNextPage(final String title, final String url) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Each next page is a new instance of this activity on the stack, so back from
					// it returns to the current page; the title is shown only when not empty.
					Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
					intent.putExtra(INTENT_URL, url);
					intent.putExtra(INTENT_TITLE, title);
					startActivity(intent);
				}
			});
		}

		@Override
		@JavascriptInterface
		public void callAndroidphone(final String mobileNumber) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// ACTION_DIAL only fills the number into the dialer; the user still has to
					// start the call.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNumber)));
				}
			});
		}

		@Override
		@JavascriptInterface
		public void callAndroidSms(final String mobileNumber, final String smsContent) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The smsto: address sets the recipient and the sms_body extra prefills the
					// message text.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + mobileNumber));
					intent.putExtra("sms_body", smsContent);
					startActivity(intent);
				}
			});
		}

		@Override
		@JavascriptInterface
		public void callAndroidFinish() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Closes this page only, returning to whatever opened it.
					finish();
				}
			});
		}
	}
}
