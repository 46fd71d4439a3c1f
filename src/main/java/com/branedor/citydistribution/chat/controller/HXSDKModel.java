package com.branedor.citydistribution.chat.controller;

/**
 * The chat settings the SDK helper keeps for the user.
 */
public abstract class HXSDKModel {

	public abstract boolean getSettingMsgSpeaker();

	public abstract void setSettingMsgSound(boolean enable);

	public abstract void setSettingMsgVibrate(boolean enable);
}
