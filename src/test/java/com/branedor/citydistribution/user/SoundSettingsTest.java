/*
 * Flips two switches and checks each in both the stored preference and the icon shown. Index 4 of
 * SimpleFragmentActivity holds the order sound switch: it is off after one click, and a freshly
 * opened screen shows the off icon, so the value persists. Index 6 holds the chat vibrate switch:
 * its value is read first, then after a click both the chat SDK options and the chat model must
 * hold the opposite, with the icon matching it.
 */
package com.branedor.citydistribution.user;

import android.content.Intent;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.chat.DemoHXSDKModel;
import com.branedor.citydistribution.chat.controller.HXSDKHelper;
import com.branedor.citydistribution.ui.activity.SimpleFragmentActivity;
import com.branedor.citydistribution.ui.widget.CommonListItemView;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Order sound (MessageSettingFragment) and chat sound/vibrate (ChatMessageSetting). */
@RunWith(RobolectricTestRunner.class)
public class SoundSettingsTest extends UserTest {

	private SimpleFragmentActivity open(int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleFragmentActivity.class)
				.putExtra(SimpleFragmentActivity.EXTRA_KEY_FRAGMENT_INDEX, index);
		return Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
	}

	private static int switchIcon(SimpleFragmentActivity screen, int id) {
		// Reads which drawable resource the row's arrow view was created from, which is how the
		// switch state is told apart.
		return shadowOf(((CommonListItemView) screen.findViewById(id)).getArrowView().getDrawable())
				.getCreatedFromResId();
	}

	@Test
	public void switchesFlipThePreferences() throws Exception {
		loginNewDriver();
		SimpleFragmentActivity order = open(4);
		// A new driver must start with order sound on.
		assertEquals(R.drawable.ico_switcher_on, switchIcon(order, R.id.cliv_sound));
		order.findViewById(R.id.cliv_sound).performClick();
		assertFalse(app.getSoundEnble());
		assertEquals(R.drawable.ico_switcher_off, switchIcon(open(4), R.id.cliv_sound));

		SimpleFragmentActivity chat = open(6);
		boolean vibrate = EMChatManager.getInstance().getChatOptions().getNoticedByVibrate();
		chat.findViewById(R.id.cliv_block).performClick();
		assertEquals(!vibrate, EMChatManager.getInstance().getChatOptions().getNoticedByVibrate());
		assertEquals(!vibrate, ((DemoHXSDKModel) HXSDKHelper.getInstance().getModel()).getSettingMsgVibrate());
		assertEquals(vibrate ? R.drawable.ico_switcher_off : R.drawable.ico_switcher_on,
				switchIcon(chat, R.id.cliv_block));
	}
}
