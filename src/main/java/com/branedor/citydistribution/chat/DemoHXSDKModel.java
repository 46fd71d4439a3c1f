/*
 * Stores the chat notice flags in the private hx_settings preferences file, one boolean key each.
 * A key not yet written reads as true. The setters commit synchronously, so a getter called right
 * after sees the new value. The speaker flag has a getter here but no setter.
 */
package com.branedor.citydistribution.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.branedor.citydistribution.chat.controller.HXSDKModel;

/**
 * Chat notice settings kept in preferences: sound, vibration and playing voice through the
 * speaker, each on until turned off.
 */
public class DemoHXSDKModel extends HXSDKModel {

	private static final String PREF_NAME = "hx_settings";
	private static final String KEY_SOUND = "setting_msg_sound";
	private static final String KEY_VIBRATE = "setting_msg_vibrate";
	private static final String KEY_SPEAKER = "setting_msg_speaker";

	private final SharedPreferences sp;

	public DemoHXSDKModel(Context context) {
		sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public boolean getSettingMsgSound() {
		return sp.getBoolean(KEY_SOUND, true);
	}

	@Override
	public void setSettingMsgSound(boolean enable) {
		// commit writes on the calling thread and returns only when the write is done.
		sp.edit().putBoolean(KEY_SOUND, enable).commit();
	}

	public boolean getSettingMsgVibrate() {
		return sp.getBoolean(KEY_VIBRATE, true);
	}

	@Override
	public void setSettingMsgVibrate(boolean enable) {
		sp.edit().putBoolean(KEY_VIBRATE, enable).commit();
	}

	@Override
	public boolean getSettingMsgSpeaker() {
		return sp.getBoolean(KEY_SPEAKER, true);
	}
}
