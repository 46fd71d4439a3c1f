/*
 * Inflates the home page, attaches a MyBannerAdapter to the banner and opens ChatGroupList from
 * the chat entry with the user's groups. The banner's timer runs only between onResume and
 * onPause. After layout passes it calls the host's OnGlobalSizeListener, so the host can place the
 * chat tip using getLocation for the entry's position on screen.
 */
package com.branedor.citydistribution.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.ChatGroupList;
import com.branedor.citydistribution.ui.adapter.MyBannerAdapter;
import com.branedor.citydistribution.ui.widget.BannerView;
import com.branedor.lib.network.model.ImGroup;
import com.branedor.lib.network.model.UserInfo;

import java.util.ArrayList;

/**
 * The home tab: the banner and the entry to the chat groups, which the one-time chat tip
 * points at.
 */
public class HomePageFragment extends HomeFragment {

	public static final int MY_ID = R.id.bt_home_page;

	private OnGlobalSizeListener onGlobalSizeListener;

	private View rootView;

	private View ll_chat_group;

	private MyBannerAdapter bannerAdapter;

	public interface OnGlobalSizeListener {
		void doGlobal();
	}

	public void setOnGlobalSizeListener(OnGlobalSizeListener onGlobalSizeListener) {
		this.onGlobalSizeListener = onGlobalSizeListener;
	}

	@Override
	public int getMyId() {
		return MY_ID;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
		BannerView banner = (BannerView) rootView.findViewById(R.id.banner);
		bannerAdapter = new MyBannerAdapter(getActivity(), banner);
		banner.setAdapter(bannerAdapter);
		ll_chat_group = rootView.findViewById(R.id.ll_chat_group);
		ll_chat_group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ChatGroupList.class);
				UserInfo userInfo = getUserInfo();
				// With no user info yet an empty list is passed, so ChatGroupList always receives
				// the extra.
				intent.putExtra(ChatGroupList.INTENT_KEY_DATA, userInfo == null ? new ArrayList<ImGroup>() : userInfo.groups);
				startActivity(intent);
			}
		});
		// Once laid out, the host may lay the chat tip over the entry.
		ll_chat_group.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener stays registered, so doGlobal runs after every layout pass, not
				// once; with no listener set the pass is ignored.
				if (onGlobalSizeListener != null) {
					onGlobalSizeListener.doGlobal();
				}
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		bannerAdapter.timerStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		bannerAdapter.timeStop();
	}

	/** Where the chat tip goes on screen: over the chat entry. */
	public int[] getLocation() {
		// Needs onCreateView to have run, since ll_chat_group is set there; the position is
		// meaningful only after layout, which is when doGlobal fires.
		int[] location = new int[2];
		ll_chat_group.getLocationOnScreen(location);
		return location;
	}
}
