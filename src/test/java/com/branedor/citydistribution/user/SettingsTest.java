/*
 * Checks PrefenreceActivity's rows and logout for a new driver who is also logged into the chat
 * SDK and bound as a push alias. tap() clicks a row, idles the main looper and returns the next
 * started intent, or null when none started. After the row checks, logout is confirmed in its
 * dialog and must start SplashActivity in a fresh task, finish the screen, and clear the token,
 * the chat user and the push alias.
 */
package com.branedor.citydistribution.user;

import android.content.Intent;
import android.os.Looper;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.PrefenreceActivity;
import com.branedor.citydistribution.ui.activity.SimpleFragmentActivity;
import com.branedor.citydistribution.ui.activity.SplashActivity;
import com.branedor.citydistribution.ui.activity.UpdatePassword;
import com.branedor.citydistribution.ui.activity.WebViewActivity;
import com.branedor.citydistribution.ui.widget.CustomDialog;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings rows, the update check and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends UserTest {

	private Intent tap(PrefenreceActivity settings, int id) {
		settings.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(settings).getNextStartedActivity();
	}

	@Test
	public void rowsUpdateCheckAndLogout() throws Exception {
		loginNewDriver();
		// The chat login and push alias are set first so logout has state to clear; the callback
		// ignores the login outcome.
		EMChatManager.getInstance().login(phone, "123456", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		PushManager.getInstance().initialize(app);
		PushManager.getInstance().bindAlias(app, phone);

		PrefenreceActivity settings = Robolectric.buildActivity(PrefenreceActivity.class).setup().get();
		Intent about = tap(settings, R.id.cliv_about);
		assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
		assertEquals(CityDistributionApi.getUrlAbout(), about.getStringExtra("intent_url"));
		assertEquals(UpdatePassword.class.getName(), tap(settings, R.id.cliv_psw).getComponent().getClassName());
		Intent msg = tap(settings, R.id.cliv_msg);
		assertEquals(SimpleFragmentActivity.class.getName(), msg.getComponent().getClassName());
		assertEquals(4, msg.getIntExtra(SimpleFragmentActivity.EXTRA_KEY_FRAGMENT_INDEX, -1));
		// The update row starts nothing, so tap returns null and only the toast shows the result.
		assertNull(tap(settings, R.id.cliv_update));
		assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());

		settings.findViewById(R.id.logout).performClick();
		CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_dialog_left).performClick(); // 确定
		Intent splash = shadowOf(settings).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		// Exact equality: any extra flag on the splash intent fails the test.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
		assertTrue(settings.isFinishing());
		// All three are read right after the confirm click, so the logout path must clear them
		// before the test goes on.
		assertNull(app.getToken());
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertNull(PushManager.getInstance().getAlias(app));
	}
}
