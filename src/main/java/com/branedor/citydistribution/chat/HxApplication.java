package com.branedor.citydistribution.chat;

import android.content.Context;

/**
 * The chat part's start: the application hands it its context once, and it starts the chat SDK
 * through the app's helper.
 */
public class HxApplication {

	private static final HxApplication instance = new HxApplication();

	private final DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

	public static HxApplication getInstance() {
		return instance;
	}

	public void initContext(Context context) {
		hxSDKHelper.onInit(context);
	}
}
