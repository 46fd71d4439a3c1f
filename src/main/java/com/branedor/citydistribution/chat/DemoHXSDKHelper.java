package com.branedor.citydistribution.chat;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.chat.controller.HXSDKHelper;
import com.branedor.citydistribution.chat.controller.HXSDKModel;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;

/**
 * The app's chat helper: its settings model, the notice options it hands the SDK, robot menu
 * messages, and logging out of chat.
 */
public class DemoHXSDKHelper extends HXSDKHelper {

	@Override
	protected HXSDKModel createModel(Context context) {
		return new DemoHXSDKModel(context);
	}

	@Override
	protected void initChatOptions(EMChatOptions options) {
		DemoHXSDKModel model = (DemoHXSDKModel) getModel();
		options.setNoticeBySound(model.getSettingMsgSound());
		options.setNoticedByVibrate(model.getSettingMsgVibrate());
	}

	/**
	 * Signs the driver in to chat under their user id (the chat id, as the group members' userId),
	 * the session's token as password, and opens that user's local store; does nothing when that
	 * driver is signed in already.
	 */
	public static void login(String userId) {
		if (userId.equals(EMChatManager.getInstance().getCurrentUser())) {
			return;
		}
		CityDistributionApplication.creatDatabase(userId);
		EMChatManager.getInstance().login(userId, ZxrApp.getInstance().getToken(), new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, String message) {
				LogUtil.LogD("chat login failed: " + code + " " + message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/** Leaves chat, e.g. when the token is cleared, and closes the user's local store. */
	public static void LoginOut(Context context) {
		EMChatManager.getInstance().logout();
		CityDistributionApplication.closeDatabase();
	}

	/** A robot's menu: its msgtype attribute holds a "choice" object. */
	public boolean isRobotMenuMessage(EMMessage message) {
		return robotChoice(message) != null;
	}

	/** The menu's title, shown as the message's digest. */
	public String getRobotMenuMessageDigest(EMMessage message) {
		JSONObject choice = robotChoice(message);
		return choice == null ? "" : choice.getString("title");
	}

	private static JSONObject robotChoice(EMMessage message) {
		String msgType = message.getStringAttribute(Constant.MESSAGE_ATTR_ROBOT_MSGTYPE, null);
		if (msgType == null) {
			return null;
		}
		try {
			return JSON.parseObject(msgType).getJSONObject("choice");
		} catch (RuntimeException e) {
			return null;
		}
	}
}
