/*
 * Declares the calls a WebView page can make into native code. The @JavascriptInterface mark is
 * what lets an object implementing these methods expose each one to JavaScript once it is added to
 * a WebView.
 */
package com.branedor.citydistribution.framwork;

import android.webkit.JavascriptInterface;

public interface IAndroidNativeMethod {
        @JavascriptInterface
        public boolean isNetworkAvailable();

        @JavascriptInterface
        void androidToast(String content);

        @JavascriptInterface
        void androidJumpLogin();

        @JavascriptInterface
        void androidCopy(String content);

        @JavascriptInterface
        void androidJumpNextPage(String pageId, String ParamStr);

        @JavascriptInterface
        public void callAndroidphone(String mobileNumber);

        @JavascriptInterface
        public void callAndroidSms(String mobileNumber, String smsContent);

        @JavascriptInterface
        void callAndroidFinish();
}
