package com.branedor.citydistribution.chat.controller;

import android.content.Context;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

/**
 * Starts the chat SDK once per process and holds the settings model. The one helper made is the
 * one getInstance() returns.
 */
public abstract class HXSDKHelper {

	private static HXSDKHelper instance;

	protected Context appContext;

	private HXSDKModel model;

	private boolean sdkInited;

	protected HXSDKHelper() {
		instance = this;
	}

	public static HXSDKHelper getInstance() {
		return instance;
	}

	public HXSDKModel getModel() {
		return model;
	}

	protected abstract HXSDKModel createModel(Context context);

	/** Starts the SDK and hands it the saved notice settings; later calls do nothing. */
	public synchronized boolean onInit(Context context) {
		if (sdkInited) {
			return true;
		}
		appContext = context.getApplicationContext();
		model = createModel(appContext);
		EMChat.getInstance().init(appContext);
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		initChatOptions(options);
		EMChatManager.getInstance().setChatOptions(options);
		sdkInited = true;
		return true;
	}

	protected void initChatOptions(EMChatOptions options) {
	}
}
