/*
 * Keeps a queue of key and text pairs and speaks them one at a time through Android's
 * TextToSpeech. onStartCommand adds or removes entries. speakNext takes the head only when the
 * engine is ready and nothing is being spoken. When an utterance ends, the completion callback
 * posts back to the main looper to clear the speaking flag and go on with the queue.
 */
package com.branedor.lib.network.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Speaks queued texts through the system's TextToSpeech, one at a time. Extras: key, text and
 * type ({@link #TYPE_PLAY} queues the text, {@link #TYPE_REMOVE} drops the waiting texts with that
 * key). Started without extras it only gets the engine ready.
 */
public class BaiduSoundService extends Service {

	public static final String EXTRA_KEY = "extre.intent.sound,key";
	public static final String EXTRA_TEXT = "extre.intent.sound,text";
	public static final String EXTRA_TYPE = "extre.intent.sound,type";

	public static final int TYPE_PLAY = 100;
	public static final int TYPE_REMOVE = 101;

	/**
	 * Each entry is {key, text}, and the key also serves as the utterance id.
	 */
	private final LinkedList<String[]> queue = new LinkedList<String[]>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private TextToSpeech tts;

	private boolean ready;

	private boolean speaking;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				// While ready is false, queued texts wait; a failed init leaves them waiting.
				ready = status == TextToSpeech.SUCCESS;
				if (ready) {
					tts.setLanguage(Locale.CHINESE);
					tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
						@Override
						public void onUtteranceCompleted(String utteranceId) {
							next();
						}
					});
					// Starts the texts that were queued before the engine was ready.
					speakNext();
				}
			}
		});
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String key = intent.getStringExtra(EXTRA_KEY);
			// Replacing a missing key lets the equals() match below run without a null check.
			if (key == null) {
				key = "";
			}
			int type = intent.getIntExtra(EXTRA_TYPE, 0);
			if (type == TYPE_PLAY) {
				String text = intent.getStringExtra(EXTRA_TEXT);
				if (!TextUtils.isEmpty(text)) {
					queue.add(new String[] { key, text });
					speakNext();
				}
			} else if (type == TYPE_REMOVE) {
				// Only waiting entries are removed, because speakNext has already taken the one
				// being spoken off the queue.
				for (Iterator<String[]> it = queue.iterator(); it.hasNext();) {
					if (key.equals(it.next()[0])) {
						it.remove();
					}
				}
			}
		}
		// With START_STICKY a recreated service may get a null intent, which the check above
		// skips.
		return START_STICKY;
	}

	/** Called on the engine's thread when an utterance ends. */
	private void next() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				speaking = false;
				speakNext();
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void speakNext() {
		if (!ready || speaking || queue.isEmpty()) {
			return;
		}
		String[] item = queue.removeFirst();
		HashMap<String, String> params = new HashMap<String, String>();
		// The completed listener only fires for utterances with an id, so without it the chain
		// would stop after one text.
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, item[0]);
		speaking = tts.speak(item[1], TextToSpeech.QUEUE_ADD, params) == TextToSpeech.SUCCESS;
		// A failed speak drops that entry and tries the next one at once, until the queue is
		// empty.
		if (!speaking) {
			speakNext();
		}
	}

	@Override
	public void onDestroy() {
		if (tts != null) {
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
