/*
 * Lists the chat groups passed in through the launching Intent. Each row shows the group's name
 * with its unread count, last-message preview and time, taken from the chat SDK's local
 * conversations. Tapping a row opens the group chat screen for that group. The adapter is rebuilt
 * in onStart, taking a fresh snapshot of all conversations each time, and getMessageDigest turns
 * the last message into a one-line preview based on its type.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.chat.DemoHXSDKHelper;
import com.branedor.citydistribution.chat.controller.HXSDKHelper;
import com.branedor.citydistribution.chat.ui.activity.ZxrChatActivity;
import com.branedor.citydistribution.chat.utils.SmileUtils;
import com.branedor.citydistribution.chat.utils.UserCache;
import com.branedor.citydistribution.common.Utils.DateUtils;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;
import com.branedor.lib.network.model.ImGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

public class ChatGroupList extends TitleBarActivity {

	/**
	 * Serialized group list read from the Intent under INTENT_KEY_DATA; the click handler and the
	 * adapter share it and index it by row position.
	 */
	ArrayList<ImGroup> imGroups;
	public static final String INTENT_KEY_DATA = "intent.key.data";
	
	ListView lv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_chat_group);
		
		lv = (ListView) findViewById(R.id.lv);
		
		imGroups = (ArrayList<ImGroup>) getIntent().getSerializableExtra(INTENT_KEY_DATA);
		
		// Without the list there is nothing to show, so the activity closes.
		if (imGroups == null)
			finish();
		else {
			LogUtil.LogD(imGroups.toString());
			for (ImGroup imGroup : imGroups) {
				LogUtil.LogD("  imGroup id:"+imGroup.id);
			}
		
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ImGroup imGroup = imGroups.get(position);
					
					Intent intent = new Intent(ChatGroupList.this,
							ZxrChatActivity.class);

					// Extras passed to ZxrChatActivity: chat type, group id, the group object
					// itself and the current user's phone as the user id.
					intent.putExtra("chatType", 2);
					intent.putExtra("groupId", imGroup.id);
					intent.putExtra("extra.intent.group", imGroup);
					intent.putExtra("userId", UserCache.getUserPhone());
					startActivity(intent);
				
				}
			});
		}
		
	}


	@Override
	protected void onStart() {
		super.onStart();
		// A new adapter on each start re-reads the conversation table, so counts and previews
		// reflect messages received while another screen was on top.
		lv.setAdapter(new MyDapter());
	}
	
	
	class MyDapter extends BaseAdapter {
		
		/**
		 * Snapshot taken when the adapter is constructed, keyed by conversation id and matched
		 * against group ids.
		 */
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();

		@Override
		public int getCount() {
			return imGroups.size();
		}

		@Override
		public ImGroup getItem(int position) {
			return imGroups.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(ChatGroupList.this);
			ImGroup imGroup = getItem(position);
			View view = inflater.inflate(R.layout.chat_list_item, parent, false);

			TextView tv_num = (TextView) view.findViewById(R.id.unread_msg_number);
			TextView tv_name = (TextView) view.findViewById(R.id.name);
			TextView tv_message = (TextView) view.findViewById(R.id.message);
			TextView tv_time = (TextView) view.findViewById(R.id.time);
			
			// A conversation entry exists only if the SDK holds one under this group's id.
			EMConversation emConversation = conversations.get(imGroup.id);
			if (emConversation != null) {
				// Preview and time are filled only when there are unread messages; otherwise they
				// are blanked.
				if (emConversation.getUnreadMsgCount() > 0) {
					tv_num.setVisibility(View.VISIBLE);
					tv_num.setText(emConversation.getUnreadMsgCount()+"");
					
					// 把最后一条消息的内容作为item的message内容
					tv_message.setText(SmileUtils.getSmiledText(ChatGroupList.this,
							getMessageDigest(emConversation.getLastMessage(), ChatGroupList.this)),
							TextView.BufferType.SPANNABLE);
					
					tv_time.setText(DateUtils.dataToString(new Date(emConversation.getLastMessage().getMsgTime()), 0));
				} else {
					tv_num.setVisibility(View.GONE);
					tv_message.setText("");
					tv_time.setText("");
				}
				
				LogUtil.LogD("position:"+position+"message:"+emConversation.getUnreadMsgCount()+" name:"+emConversation.getUserName() + "  isGroup:"+emConversation.isGroup());
			} else {
				tv_num.setVisibility(View.GONE);
				LogUtil.LogD(" null: "+position);
				
			}
			tv_name.setText(imGroup.groupname);
			return view;
		}
		
		/**
		 * Linear lookup with null-tolerant key comparison; returns null when no conversation key
		 * equals id.
		 */
		public EMConversation getEmConversation (String id) {
			EMConversation EMConversation = null;
			
			for (Map.Entry<String, EMConversation> entry: conversations.entrySet()) {
				if (TextUtils.equals(id, entry.getKey())) {
					EMConversation = entry.getValue();
					break;
				}
			}
			
			return EMConversation;
		}
	}
	
	
	/**
	 * Builds preview text by message type. For example, a text message flagged is_voice_call with
	 * body "hi" yields the voice-call label followed by "hi". Received locations return early with
	 * the sender formatted into the label, sent locations get only the prefix, and unrecognised
	 * types give an empty string.
	 */
	private String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
		    if (message.direct == EMMessage.Direct.RECEIVE) {
				digest = getStrng(context, R.string.location_recv);
				digest = String.format(digest, message.getFrom());
				return digest;
			} else {
				digest = getStrng(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
		    ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
		    digest =getStrng(context, R.string.picture) + imageBody.getFileName();
		    break;
		case VOICE:// 语音消息
		    digest =getStrng(context, R.string.voice);
			break;
		case VIDEO: // 视频消息
		    digest =getStrng(context, R.string.video);
		    break;
		case TXT: // 文本消息
			// Robot menu messages use the helper's own digest; the voice-call attribute defaults
			// to false when absent.
			if(((DemoHXSDKHelper)HXSDKHelper.getInstance()).isRobotMenuMessage(message)){
			    digest = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getRobotMenuMessageDigest(message);
			}else if(message.getBooleanAttribute("is_voice_call", false)){
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = getStrng(context, R.string.voice_call) + txtBody.getMessage();
			}else{
			    TextMessageBody txtBody = (TextMessageBody) message.getBody();
			    digest = txtBody.getMessage();
			}
			break;
		case FILE: // 普通文件消息
		    digest =getStrng(context, R.string.file);
		    break;
		default:
			return "";
		}

		return digest;
	}
	
	
	
	/**
	 * Reads a string resource through the given context.
	 */
	String getStrng(Context context, int resId) {
		return context.getResources().getString(resId);
	}
}
