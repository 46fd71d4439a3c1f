/*
 * Shows an SDK conversation's messages in a ListView. refresh copies every message into an array
 * snapshot, and all the list methods index into that array. getItemViewType picks one of eight row
 * types from the message type, the red packet flag and the direction. createView inflates the
 * matching layout, and getView fills it through ViewHolder, naming senders from ChatConstactsDao.
 * A tap on a red packet goes to IMessageHandle, a voice tap goes to VoicePlayClickListener, and a
 * file tap either opens the file or starts ShowNormalFileActivity.
 */
package com.branedor.citydistribution.chat.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.FileUtils;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.chat.Constant;
import com.branedor.citydistribution.chat.db.dao.ChatConstactsDao;
import com.branedor.citydistribution.chat.ui.activity.ChatActivity;
import com.branedor.citydistribution.chat.ui.activity.ShowNormalFileActivity;
import com.branedor.citydistribution.chat.utils.SmileUtils;
import com.branedor.xline.model.ImUser;

import java.io.File;

/**
 * 会话消息列表：文字、红包、语音和文件消息，各分收到和发出两种行。
 */
public class MessageAdapter extends BaseAdapter {

	/**
	 * These ids must stay within 0 to 7, because getViewTypeCount returns 8 and ListView uses them
	 * as recycler indices.
	 */
	private static final int MESSAGE_TYPE_RECV_TXT = 0;
	private static final int MESSAGE_TYPE_SENT_TXT = 1;
	private static final int MESSAGE_TYPE_RECV_RED_PACKAGE = 2;
	private static final int MESSAGE_TYPE_SENT_RED_PACKAGE = 3;
	private static final int MESSAGE_TYPE_RECV_VOICE = 4;
	private static final int MESSAGE_TYPE_SENT_VOICE = 5;
	private static final int MESSAGE_TYPE_RECV_FILE = 6;
	private static final int MESSAGE_TYPE_SENT_FILE = 7;

	private Activity activity;
	private LayoutInflater inflater;
	private EMConversation conversation;
	/**
	 * Empty until refresh runs, so getCount is 0 before that; positions always refer to this
	 * snapshot and not to the live conversation.
	 */
	private EMMessage[] messages = new EMMessage[0];
	/**
	 * Null unless setMessageHandle is called, in which case red packet taps do nothing.
	 */
	private IMessageHandle handle;
	private ChatConstactsDao contacts;

	/**
	 * 消息上的操作交给界面处理
	 */
	public interface IMessageHandle {
		/** 点了红包消息 */
		void grabRedPackage(String redPkgId);
	}

	public MessageAdapter(Activity activity, String username) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		// Fetches the conversation by the same id the activity used.
		this.conversation = EMChatManager.getInstance().getConversation(username);
		this.contacts = new ChatConstactsDao(activity);
	}

	public void setMessageHandle(IMessageHandle handle) {
		this.handle = handle;
	}

	public EMMessage[] getMessages() {
		return messages;
	}

	/**
	 * 重新取会话里的全部消息
	 */
	public void refresh() {
		// A fresh copy, so messages that arrive later show only after the next refresh.
		messages = conversation.getAllMessages().toArray(new EMMessage[0]);
		notifyDataSetChanged();
	}

	/**
	 * 刷新并滚到最后一条
	 */
	public void refreshSelectLast(ListView listView) {
		refresh();
		if (messages.length > 0) {
			// With 5 messages, position 4 is selected; with none, no selection is made.
			listView.setSelection(messages.length - 1);
		}
	}

	@Override
	public int getCount() {
		return messages.length;
	}

	@Override
	public EMMessage getItem(int position) {
		return messages[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the eight MESSAGE_TYPE values.
		return 8;
	}

	@Override
	public int getItemViewType(int position) {
		EMMessage message = messages[position];
		// Any direction other than RECEIVE is treated as sent.
		boolean received = message.direct == EMMessage.Direct.RECEIVE;
		switch (message.getType()) {
			case VOICE:
				return received ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
			case FILE:
				return received ? MESSAGE_TYPE_RECV_FILE : MESSAGE_TYPE_SENT_FILE;
			// TXT and every other type land here; the red packet flag is checked only in this
			// branch, so a voice or file message carrying the flag still gets a voice or file row.
			default:
				if (isRedPackage(message)) {
					return received ? MESSAGE_TYPE_RECV_RED_PACKAGE : MESSAGE_TYPE_SENT_RED_PACKAGE;
				}
				return received ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
		}
	}

	private boolean isRedPackage(EMMessage message) {
		// A missing attribute reads as false.
		return message.getBooleanAttribute(Constant.MESSAGE_ATTR_IS_RED_PACKAGE, false);
	}

	private View createView(int type, ViewGroup parent) {
		int layout;
		switch (type) {
			case MESSAGE_TYPE_RECV_RED_PACKAGE:
				layout = R.layout.row_received_red_package;
				break;
			case MESSAGE_TYPE_SENT_RED_PACKAGE:
				layout = R.layout.row_send_red_package;
				break;
			case MESSAGE_TYPE_RECV_VOICE:
				layout = R.layout.row_received_voice;
				break;
			case MESSAGE_TYPE_SENT_VOICE:
				layout = R.layout.row_sent_voice;
				break;
			case MESSAGE_TYPE_RECV_FILE:
				layout = R.layout.row_received_file;
				break;
			case MESSAGE_TYPE_SENT_FILE:
				layout = R.layout.row_sent_file;
				break;
			case MESSAGE_TYPE_RECV_TXT:
				layout = R.layout.row_received_message;
				break;
			// Only MESSAGE_TYPE_SENT_TXT is left to reach this branch.
			default:
				layout = R.layout.row_sent_message;
				break;
		}
		// attachToRoot is false because the ListView adds the row itself.
		return inflater.inflate(layout, parent, false);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final EMMessage message = messages[position];
		int type = getItemViewType(position);
		// A recycled view is reused as it is; this works because ListView only passes back a view
		// of the same type, which depends on getItemViewType and getViewTypeCount agreeing.
		if (convertView == null) {
			convertView = createView(type, parent);
		}
		// Only received layouts are expected to hold tv_userid, so sent rows show no name.
		if (message.direct == EMMessage.Direct.RECEIVE) {
			TextView tvNick = ViewHolder.get(convertView, R.id.tv_userid);
			// Looks up the sender within this conversation's id; when no contact is found, the raw
			// sender id is shown.
			ImUser member = contacts.getImUser(message.getFrom(), conversation.getUserName());
			tvNick.setText(member != null ? member.getNickName() : message.getFrom());
		}
		// Red packet rows fall to the default branch along with text rows.
		switch (type) {
			case MESSAGE_TYPE_RECV_VOICE:
			case MESSAGE_TYPE_SENT_VOICE:
				handleVoiceMessage(message, position, convertView);
				break;
			case MESSAGE_TYPE_RECV_FILE:
			case MESSAGE_TYPE_SENT_FILE:
				handleFileMessage(message, convertView);
				break;
			default:
				handleTextMessage(message, convertView);
				break;
		}
		return convertView;
	}

	private void handleTextMessage(final EMMessage message, View convertView) {
		TextView tvContent = ViewHolder.get(convertView, R.id.tv_chatcontent);
		// 图片、位置等本应用不收发的类型只占一行空白
		String text = message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
		tvContent.setText(SmileUtils.getSmiledText(activity, text), TextView.BufferType.SPANNABLE);
		// Red packet rows always come from the red packet layouts, so a recycled bubble always
		// gets a new listener here.
		if (isRedPackage(message)) {
			ViewHolder.get(convertView, R.id.bubble).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (handle != null) {
						// Passes the id that ChatActivity attached, or null when the attribute is
						// missing.
						handle.grabRedPackage(message.getStringAttribute(Constant.MESSAGE_RED_ID, null));
					}
				}
			});
		}
	}

	private void handleVoiceMessage(EMMessage message, int position, View convertView) {
		VoiceMessageBody body = (VoiceMessageBody) message.getBody();
		ImageView ivVoice = ViewHolder.get(convertView, R.id.iv_voice);
		TextView tvLength = ViewHolder.get(convertView, R.id.tv_length);
		// The body's length is shown with a trailing double quote, so 7 shows as 7".
		tvLength.setText(body.getLength() + "\"");
		// A new listener is made on each bind with the current position, so a recycled row plays
		// the message it now shows.
		ivVoice.setOnClickListener(new VoicePlayClickListener(message, this, activity, position));
		boolean received = message.direct == EMMessage.Direct.RECEIVE;
		// The adapter's activity must be a ChatActivity, or this cast throws ClassCastException.
		String playMsgId = ((ChatActivity) activity).playMsgId;
		// Only the row whose id matches the playing message animates while playback is flagged;
		// every other row, recycled ones included, gets the static icon back.
		if (playMsgId != null && playMsgId.equals(message.getMsgId()) && VoicePlayClickListener.isPlaying) {
			ivVoice.setImageResource(received ? R.anim.voice_from_icon : R.anim.voice_to_icon);
			((AnimationDrawable) ivVoice.getDrawable()).start();
		} else {
			ivVoice.setImageResource(received ? R.drawable.chatfrom_voice_playing : R.drawable.chatto_voice_playing);
		}
		if (received) {
			View unread = ViewHolder.get(convertView, R.id.iv_unread_voice);
			// INVISIBLE keeps the dot's space in the layout.
			unread.setVisibility(message.isListened() ? View.INVISIBLE : View.VISIBLE);
		}
	}

	private void handleFileMessage(EMMessage message, View convertView) {
		final NormalFileMessageBody body = (NormalFileMessageBody) message.getBody();
		TextView tvName = ViewHolder.get(convertView, R.id.tv_file_name);
		tvName.setText(body.getFileName());
		ViewHolder.get(convertView, R.id.bubble).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked when tapped, not when bound, so a file downloaded after the row was
				// drawn opens directly.
				File file = new File(body.getLocalUrl());
				if (file.exists()) {
					// 本地已有，直接打开
					FileUtils.openFile(file, activity);
				} else {
					// 先下载再打开
					activity.startActivity(new Intent(activity, ShowNormalFileActivity.class).putExtra("msgbody",
							(FileMessageBody) body));
				}
			}
		});
	}
}
