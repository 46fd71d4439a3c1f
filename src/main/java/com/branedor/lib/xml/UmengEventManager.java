package com.branedor.lib.xml;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Sends the analytics event of a screen: RpcActivity and RpcFragment report their class name
 * each time one is created.
 */
public class UmengEventManager {

	private static UmengEventManager instance;

	public static synchronized UmengEventManager getIntance() {
		if (instance == null) {
			instance = new UmengEventManager();
		}
		return instance;
	}

	public void onUmengEvent(Context context, String event) {
		if (context != null && event != null) {
			MobclickAgent.onEvent(context, event);
		}
	}
}
