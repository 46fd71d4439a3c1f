/*
 * Runs one chat with the chat SDK. onCreate reads the chat type, the target id and an optional
 * group from the intent, then opens that conversation, marks it read and gives the same id to
 * MessageAdapter. Sending text goes from the button through sendText and createTextMessage to
 * sendMessage, whose callback refreshes the list on the UI thread. For red packets,
 * intentSendRedPackage and toGroupDetails are empty hooks; onActivityResult turns the reply from
 * the red packet screen into a flagged text message.
 */
package com.branedor.citydistribution.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.chat.Constant;
import com.branedor.citydistribution.chat.ui.adapter.MessageAdapter;
import com.branedor.lib.network.model.ImGroup;

/**
 * 聊天界面：单聊（chatType 1，对方为 userId）或群聊（chatType 2，群为 groupId）。
 * 显示会话消息（进入和回到界面时刷新并标为已读），发送文字和红包消息。
 */
public class ChatActivity extends HxBaseActivity implements View.OnClickListener {

	/**
	 * In onCreate, any chatType other than 1 reads groupId, but only 2 sets the group chat type in
	 * createTextMessage.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	/** 发红包的请求码和成功的结果码（SendRedPackageActivity） */
	public static final int REQUEST_CODE_RED_PACKAGE = 26;
	public static final int RESULT_CODE_RED_PACKAGE = 8;

	protected int chatType;
	/** 单聊为对方的用户名，群聊为群 id */
	protected String toChatUsername;
	/**
	 * Optional; when present, its name and member count become the title, so "Team" with 12
	 * members shows as "Team(12)".
	 */
	protected ImGroup mImGroup;
	/**
	 * Built in onCreate for the same id, so it reads the same conversation as this activity.
	 */
	protected MessageAdapter adapter;
	/** 正在播放的语音消息 id（VoicePlayClickListener 设置） */
	public String playMsgId;

	/**
	 * Set in onCreate; onResume depends on it already being assigned.
	 */
	private EMConversation conversation;
	private ListView listView;
	private EditText mEditTextContent;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		listView = (ListView) findViewById(R.id.list);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		tvTitle = (TextView) findViewById(R.id.name);
		findViewById(R.id.btn_send).setOnClickListener(this);
		findViewById(R.id.btn_send_red_package).setOnClickListener(this);
		findViewById(R.id.zxr_shop).setOnClickListener(this);

		// Defaults to 1 when the extra is absent, so an intent without it opens a single chat with
		// userId.
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		if (chatType == CHATTYPE_SINGLE) {
			toChatUsername = getIntent().getStringExtra("userId");
		} else {
			toChatUsername = getIntent().getStringExtra("groupId");
		}
		mImGroup = (ImGroup) getIntent().getSerializableExtra("extra.intent.group");
		// 店铺信息栏只在单聊时显示
		findViewById(R.id.zxr_shop).setVisibility(chatType == CHATTYPE_SINGLE ? View.VISIBLE : View.GONE);
		// Without a group the raw id becomes the title; with neither a group nor an id, setTitle
		// is not called here.
		if (mImGroup != null) {
			setTitle(mImGroup.groupname + "(" + mImGroup.affiliationsCount + ")");
		} else if (toChatUsername != null) {
			setTitle(toChatUsername);
		}

		// Single and group conversations are both fetched by this one id.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// 进入会话即视为已读
		conversation.markAllMessagesAsRead();
		adapter = new MessageAdapter(this, toChatUsername);
		listView.setAdapter(adapter);
		// Loads every message and selects the newest.
		adapter.refreshSelectLast(listView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回到界面时显示离开期间收到的消息
		conversation.markAllMessagesAsRead();
		// refresh reloads the messages but does not select the last one as refreshSelectLast does.
		adapter.refresh();
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// The null check covers any setTitle call made before onCreate assigns tvTitle.
		if (tvTitle != null) {
			tvTitle.setText(title);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_send) {
			String s = mEditTextContent.getText().toString();
			sendText(s);
		} else if (id == R.id.btn_send_red_package) {
			intentSendRedPackage();
		}
	}

	/**
	 * 发送文字消息，空文字不发送
	 */
	private void sendText(String content) {
		// Only zero length is skipped; text made only of spaces is still sent, and the box is
		// cleared only after a send.
		if (content.length() > 0) {
			EMMessage message = createTextMessage(content);
			sendMessage(message);
			mEditTextContent.setText("");
		}
	}

	private EMMessage createTextMessage(String content) {
		// Only group chats change the chat type; single chats keep whatever createSendMessage set.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(content));
		// The receiver is the user id or group id taken from the intent.
		message.setReceipt(toChatUsername);
		return message;
	}

	/**
	 * 发送（SDK 把消息加入会话），发送完成（成功或失败）后刷新列表
	 */
	private void sendMessage(EMMessage message) {
		// Both outcomes touch views only through runOnUiThread.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				refreshOnUi();
			}

			@Override
			public void onError(int code, final String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Shows the send_fail text followed by the error string; the list is not
						// refreshed on failure.
						Toast.makeText(ChatActivity.this, getString(R.string.send_fail) + error, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	private void refreshOnUi() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.refreshSelectLast(listView);
			}
		});
	}

	/**
	 * 红包发出后（SendRedPackageActivity 返回 8）向群里发一条红包消息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 26 returning result 8 with an intent sends a message; a cancelled screen
		// returns a different code and is ignored.
		if (requestCode == REQUEST_CODE_RED_PACKAGE && resultCode == RESULT_CODE_RED_PACKAGE && data != null) {
			// Sent through createTextMessage, so it takes the current chat type and receiver; the
			// two attributes make MessageAdapter draw a red packet row and pass the id to
			// grabRedPackage.
			EMMessage message = createTextMessage(data.getStringExtra("redPackageCotent"));
			message.setAttribute(Constant.MESSAGE_ATTR_IS_RED_PACKAGE, true);
			message.setAttribute(Constant.MESSAGE_RED_ID, data.getStringExtra("redPackageId"));
			sendMessage(message);
		}
	}

	/**
	 * 去到群详细（布局里的群按钮），由群聊界面实现
	 */
	public void toGroupDetails(View view) {
	}

	/**
	 * 发红包，由群聊界面实现
	 */
	protected void intentSendRedPackage() {
	}
}
