/*
 * A click handler for a voice message row that plays the message's local audio file with
 * MediaPlayer. Audio goes to the speaker or the earpiece depending on the user's setting. The
 * static isPlaying and currentPlayListener track the single active playback across all instances.
 * ChatActivity.playMsgId records which message is playing so the adapter can redraw that row. When
 * a message that had not been heard finishes, the next unheard voice message in the adapter's
 * array plays automatically.
 */
package com.branedor.citydistribution.chat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.chat.controller.HXSDKHelper;
import com.branedor.citydistribution.chat.ui.activity.ChatActivity;
import com.branedor.citydistribution.common.Utils.LogUtil;

import java.io.File;

public class VoicePlayClickListener implements View.OnClickListener {

	private static final String TAG = "VoicePlayClickListener";

	EMMessage message;
	VoiceMessageBody voiceBody;
	private MessageAdapter adapter;
	Activity activity;
	private EMMessage.ChatType chatType;

	/**
	 * These are shared by every instance, so a click on any row can stop whichever listener is
	 * currently playing.
	 */
	public static boolean isPlaying = false;
	public static VoicePlayClickListener currentPlayListener = null;
	private AnimationDrawable voiceAnimation = null;
	MediaPlayer mediaPlayer = null;

	public int possion;

	public VoicePlayClickListener(EMMessage message, MessageAdapter adapter, Activity activity, int position) {
		this.message = message;
		voiceBody = (VoiceMessageBody) message.getBody();
		this.adapter = adapter;
		this.activity = activity;
		this.chatType = message.getChatType();
		this.possion = position;

	}

	/**
	 * This clears the shared playback state and redraws the list. Callers that have already
	 * released the player set it to null first, so it is not stopped and released twice.
	 */
	public void stopPlayVoice() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isPlaying = false;
		((ChatActivity) activity).playMsgId = null;
		adapter.notifyDataSetChanged();
	}

	// 播放语音
	public void playVoice(String filePath) {
		// If the file is missing, the method returns without touching playMsgId or isPlaying.
		if (!(new File(filePath).exists())) {
			return;
		}
		((ChatActivity) activity).playMsgId = message.getMsgId();
		AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		// With the speaker setting on, playback uses normal mode and the ring stream. Otherwise it
		// uses in-call mode and the voice-call stream, which routes sound to the earpiece.
		if (HXSDKHelper.getInstance().getModel().getSettingMsgSpeaker()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		} else {
			audioManager.setSpeakerphoneOn(false);// 关闭扬声器
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}

		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			// This is captured before playback marks the message as listened, so the completion
			// callback knows whether this was the first hearing and whether to auto-advance.
			final boolean isLitened=message.isListened();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					LogUtil.LogD("onCompletion:");
					mediaPlayer.release();
					mediaPlayer = null;
					stopPlayVoice();
					//		继续播放下个语音
					if(!isLitened){
					// The scan starts at this message's own index. A received message was marked
					// listened when it began playing, so the loop skips it and stops at the first
					// later voice message still unheard.
					for (int i = possion; i <adapter.getMessages().length; i++) {
						EMMessage nextMsg = adapter.getMessages()[i];
						LogUtil.LogD("listened:"+nextMsg.isListened()+"   type :"+nextMsg.getType()+"  postion:"+i);
						if (nextMsg.isListened() ||nextMsg.getType()!=EMMessage.Type.VOICE) {
							continue;
						}
						VoicePlayClickListener listener=new VoicePlayClickListener(nextMsg, adapter, activity, i);
						// The view argument is not used by onClick, so null is accepted here.
						listener.onClick(null);
						break;
					}
				}
				}

			});
			// The shared state is set only after prepare succeeds, so a failed prepare never
			// leaves isPlaying true.
			isPlaying = true;
			currentPlayListener = this;
			mediaPlayer.start();
			adapter.notifyDataSetChanged();
			// 如果是接收的消息
			if (message.direct == EMMessage.Direct.RECEIVE) {
				try {
					// isAcked is set before the ack is sent and reset if the call throws, so a
					// later play can try again.
					if (!message.isAcked) {
						message.isAcked = true;
						// 群聊时，不能发已读回执给对方
						if (chatType != EMMessage.ChatType.GroupChat && chatType != EMMessage.ChatType.ChatRoom) {
							EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
						}
					}
				} catch (Exception e) {
					message.isAcked = false;
				}
				// 标记为已读的
				EMChatManager.getInstance().setMessageListened(message);
			}

		} catch (Exception e) {
			// Any failure from setDataSource or prepare releases the player and resets the shared
			// state.
			EMLog.e(TAG, "play voice failed: " + e.getMessage());
			mediaPlayer.release();
			mediaPlayer = null;
			stopPlayVoice();
		}

	}

	private void showAnimation() {
	}

	@Override
	public void onClick(View v) {
		String st = activity.getResources().getString(R.string.Is_download_voice_click_later);
		// Clicking the row that is playing stops it, like a toggle. Clicking a different row stops
		// the current one and then plays this one.
		if (isPlaying) {
			if (((ChatActivity) activity).playMsgId != null && ((ChatActivity) activity).playMsgId.equals(message.getMsgId()) ) {
				currentPlayListener.stopPlayVoice();
				return;
			}
			currentPlayListener.stopPlayVoice();
		}
		LogUtil.LogD("onClick:  listened:"+message.isListened());

		if (message.direct == EMMessage.Direct.SEND) {
			// 说明是发送的消息
			playVoice(voiceBody.getLocalUrl());
		} else {
			// 接收的消息
			if (message.status == EMMessage.Status.SUCCESS) {
				File file = new File(voiceBody.getLocalUrl());
				// A received message plays only once its downloaded file exists as a regular file.
				// Otherwise only an error is logged.
				if (file.exists() && file.isFile()){
					playVoice(voiceBody.getLocalUrl());
				}
				else {
					EMLog.e(TAG, "file not exist");
				}

			} else if (message.status == EMMessage.Status.INPROGRESS) {
				new String();
				// While the download is still in progress, the click only shows a toast.
				Toast.makeText(activity, st, 0).show();
			} else if (message.status == EMMessage.Status.FAIL) {
				Toast.makeText(activity, st, 0).show();

				// After a failed download, the message is fetched again on a background thread.
				// The list is then redrawn so the row reflects the new status.
				new AsyncTask<Void,Void,Void>(){

					@Override
					protected Void doInBackground(Void... params) {

						EMChatManager.getInstance().asyncFetchMessage(message);
						return null;
					}

					@Override
					protected void onPostExecute(Void aVoid) {
						super.onPostExecute(aVoid);
						adapter.notifyDataSetChanged();
					}
				}.execute();

			}

		}

	}
}
