package com.branedor.lib.network.service;

import android.content.Context;
import android.content.Intent;

/**
 * Speaks short texts (order announcements) through {@link BaiduSoundService}, one after another.
 */
public class SoundManager {

	private final Context context;

	public SoundManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Queues text to be spoken; key names the utterance so that it can be removed while it waits
	 * (type {@link BaiduSoundService#TYPE_REMOVE}).
	 */
	public void play(String key, String text) {
		Intent intent = new Intent(context, BaiduSoundService.class);
		intent.putExtra(BaiduSoundService.EXTRA_KEY, key);
		intent.putExtra(BaiduSoundService.EXTRA_TEXT, text);
		intent.putExtra(BaiduSoundService.EXTRA_TYPE, BaiduSoundService.TYPE_PLAY);
		context.startService(intent);
	}
}
