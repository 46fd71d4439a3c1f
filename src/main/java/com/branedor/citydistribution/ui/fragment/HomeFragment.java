package com.branedor.citydistribution.ui.fragment;

import com.branedor.citydistribution.chat.DemoHXSDKHelper;
import com.branedor.citydistribution.framwork.fragment.BaseFragmnet;
import com.branedor.citydistribution.ui.activity.HomeActivity;
import com.branedor.lib.network.model.UserInfo;

/**
 * A tab of HomeActivity. The activity keeps every tab as this type, finds it again by
 * getMyId() (the id of its bottom button) and passes on pushed data, user info changes and
 * network changes.
 */
public abstract class HomeFragment extends BaseFragmnet {

	/** Data handed in by the activity, for example a pushed order's JSON. */
	protected String mData;

	public abstract int getMyId();

	public void setData(String data) {
		mData = data;
	}

	/** The user info the activity last loaded, or null before the first answer. */
	public UserInfo getUserInfo() {
		if (getActivity() instanceof HomeActivity) {
			return ((HomeActivity) getActivity()).getUserInfo();
		}
		return null;
	}

	/** The driver's profile arrived: signs them in to chat under their user id. */
	public void baseInfoChange() {
		if (getUserInfo() != null) {
			DemoHXSDKHelper.login(String.valueOf(getUserInfo().baseInfo.id));
		}
	}

	public void extInfoChange() {
	}

	public void netWorkChange(boolean available) {
	}
}
