/*
 * A settings screen with two rows that toggle message notification by sound and by vibration. Each
 * click inverts the flag in the chat SDK's options and writes those options back to EMChatManager.
 * It then mirrors the new value into the HXSDKHelper model and swaps the row's switch icon. The
 * icons shown at start come from the model, while clicks invert the SDK's flag, so the two must
 * agree for a first click to flip what the user sees.
 */
package com.branedor.citydistribution.chat.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.chat.DemoHXSDKModel;
import com.branedor.citydistribution.chat.controller.HXSDKHelper;
import com.branedor.citydistribution.framwork.fragment.SimpleFragment;
import com.branedor.citydistribution.ui.widget.CommonListItemView;

public class ChatMessageSetting extends SimpleFragment{
	private CommonListItemView mClivSound;
	CommonListItemView mClivBlock;//震动
	boolean soudEnble;//声音开关
	boolean vibrationEnble;//震动开关
	private EMChatOptions chatOptions;	//聊天选项类
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chat_message_setting, container, false);
		return view;
	}
	@Override
	protected void loadPageData() {

	}
	@Override
	protected void findView() {
		// Both click handlers read and write this one options object.
		chatOptions=EMChatManager.getInstance().getChatOptions();
		mClivSound=(CommonListItemView) findViewById(R.id.cliv_sound);
		mClivBlock=(CommonListItemView) findViewById(R.id.cliv_block);
		init();

	}
	@Override
	protected void setOnClickListener() {
		mClivSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The new value is the inverse of the SDK's current flag. For example, if sound is
				// on, isSound becomes false, and false goes to the SDK, the model and the icon.
				boolean isSound=!chatOptions.getNoticedBySound();
				chatOptions.setNoticeBySound(isSound);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				HXSDKHelper.getInstance().getModel().setSettingMsgSound(isSound);
				modifyCheck(mClivSound,isSound);
			}
		});
		mClivBlock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				boolean isVibrate=!chatOptions.getNoticedByVibrate();
				chatOptions.setNoticedByVibrate(isVibrate);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(isVibrate);
				modifyCheck(mClivBlock,isVibrate);
			}
		});


	}

	@Override
	public int getTitle() {
		return R.string.setting_message;
	}


	public void init(){
		// getModel must return a DemoHXSDKModel, or this cast throws ClassCastException.
		DemoHXSDKModel model = (DemoHXSDKModel) HXSDKHelper.getInstance().getModel();
		modifyCheck(mClivSound,model.getSettingMsgSound());
		modifyCheck(mClivBlock,model.getSettingMsgVibrate());
	}

	public void modifyCheck(CommonListItemView commonListItemView,boolean isCheck){
		// The row's arrow image serves as the on/off switch.
		commonListItemView.modifyArrowView(getActivity(),isCheck? getResources().getDrawable(R.drawable.ico_switcher_on):getResources().getDrawable(R.drawable.ico_switcher_off));
	}

}
