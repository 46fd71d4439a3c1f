/*
 * Hosts one SimpleFragment, chosen by an integer index extra into FRAGMENT_NAMES, with an optional
 * argument bundle. The screen is a full-size FrameLayout with id R.id.content. On recreation the
 * fragment is looked up by its class-name tag and built anew only if absent; the fragment is then
 * placed with that tag by a replace transaction. The title comes from the fragment, except for the
 * chat-message index, where it goes into the title bar's left back text.
 */
package com.branedor.citydistribution.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.chat.ui.fragment.ChatMessageSetting;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;
import com.branedor.citydistribution.framwork.fragment.SimpleFragment;
import com.branedor.citydistribution.ui.fragment.EvaluateShipperFragment;
import com.branedor.citydistribution.ui.fragment.InvitationFragment;
import com.branedor.citydistribution.ui.fragment.MessageSettingFragment;
import com.branedor.citydistribution.ui.fragment.MineEvaluateFragment;
import com.branedor.citydistribution.ui.fragment.SignAndPayFragment;
import com.branedor.citydistribution.ui.fragment.SignFragment;
import com.branedor.citydistribution.ui.fragment.UserInfoFragment;

public class SimpleFragmentActivity extends TitleBarActivity {
	/**
	 * Must lie between 0 and FRAGMENT_NAMES.length - 1; a missing extra means 0, which is
	 * InvitationFragment.
	 */
	public static final String EXTRA_KEY_FRAGMENT_INDEX = "extra.key.fragment.index";
	/**
	 * Passed unchanged as the fragment's arguments; absent means null arguments.
	 */
	public static final String EXTRA_KEY_FRAGMENT_BUNDLE = "extra.key.fragment.bundle";
	SimpleFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The id lets the replace transaction below target this container.
		frameLayout.setId(R.id.content);
		setContentView(frameLayout);
		if (null != savedInstanceState) {
			// After recreation the fragment manager has already restored the fragment under its
			// tag, so reusing it keeps its state instead of creating a second copy.
			fragment = (SimpleFragment) getSupportFragmentManager()
					.findFragmentByTag(
							SimpleFragmentConstant.FRAGMENT_NAMES[getIntent()
									.getIntExtra(EXTRA_KEY_FRAGMENT_INDEX, 0)]);
			if (null == fragment) {
				fragment = (SimpleFragment) Fragment
						.instantiate(
								this,
								SimpleFragmentConstant.FRAGMENT_NAMES[getIntent()
										.getIntExtra(EXTRA_KEY_FRAGMENT_INDEX,
												0)],
								getIntent().getBundleExtra(
										EXTRA_KEY_FRAGMENT_BUNDLE));
			}
		} else {
			fragment = (SimpleFragment) Fragment
					.instantiate(
							this,
							SimpleFragmentConstant.FRAGMENT_NAMES[getIntent()
									.getIntExtra(EXTRA_KEY_FRAGMENT_INDEX, 0)],
							getIntent().getBundleExtra(EXTRA_KEY_FRAGMENT_BUNDLE));
		}

		// The tag is the class name, which is exactly what findFragmentByTag looks up after
		// recreation.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(
						R.id.content,
						fragment,
						SimpleFragmentConstant.FRAGMENT_NAMES[getIntent()
								.getIntExtra(EXTRA_KEY_FRAGMENT_INDEX, 0)])
				.commit();
		// For the chat-message screen the normal title is blanked and the fragment title is shown
		// as the left back text instead.
		if (SimpleFragmentConstant.FRAGMENT_CHAT_MESSAGE == getIntent()
				.getIntExtra(EXTRA_KEY_FRAGMENT_INDEX, 0)) {
			setTitle("");
			getTitleBar().getLeftBackTv(-2).setText(fragment.getTitle());
		} else {
			setTitle(fragment.getTitle());
		}
		
	}

	/**
	 * Each constant is an index into FRAGMENT_NAMES, chained by +1 from 0; for example
	 * FRAGMENT_SIGN is 5, which selects SignFragment.
	 */
	public static class SimpleFragmentConstant {
		public static final int FRAGMENT_INVITATION = 0;
		public static final int FRAGMENT_EVALUATE = FRAGMENT_INVITATION + 1;
		public static final int FRAGMENT_SIGNANDPAY = FRAGMENT_EVALUATE + 1;
		public static final int FRAGMENT_MINE_EVALUATE = FRAGMENT_SIGNANDPAY + 1;
		public static final int FRAGMENT_MESSAGE_SETTING = FRAGMENT_MINE_EVALUATE + 1;
		public static final int FRAGMENT_SIGN = FRAGMENT_MESSAGE_SETTING + 1;
		public static final int FRAGMENT_CHAT_MESSAGE = FRAGMENT_SIGN + 1;
		public static final int FRAGMENT_MINE_DATA = FRAGMENT_CHAT_MESSAGE + 1;
		
		/**
		 * Order must match the index constants above; inserting an entry shifts every later index.
		 */
		public static final String[] FRAGMENT_NAMES = new String[] {
				InvitationFragment.class.getName(),
				EvaluateShipperFragment.class.getName(),
				SignAndPayFragment.class.getName(),
				MineEvaluateFragment.class.getName(),
				MessageSettingFragment.class.getName(),
				SignFragment.class.getName(),
				ChatMessageSetting.class.getName(),
				UserInfoFragment.class.getName() };
	}

}
