/*
 * Puts a token on the app that the server will not accept, then makes an authenticated call from
 * UpdatePassword. The token-failure handling must clear the token, show its toast and restart at
 * SplashActivity with the task cleared, and the test checks each of these.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.lib.network.model.UserBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.LocalServerTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A call the server answers with a token failure clears the token and restarts at the splash. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest extends LocalServerTest {

	@Test
	public void tokenFailureClearsTokenAndReturnsToSplash() throws Exception {
		CityDistributionApplication app = (CityDistributionApplication) RuntimeEnvironment.getApplication();
		// No login produced this token, so the next authenticated call gets a token failure.
		app.setToken("expired-token");
		UserBaseInfo base = new UserBaseInfo();
		base.mobileNum = "13800000001";
		// User info is set so the update screen can build and send as if logged in.
		app.setUserBaseInfo(base);

		UpdatePassword update = Robolectric.buildActivity(UpdatePassword.class).setup().get();
		((EditText) update.findViewById(R.id.et_before_ps)).setText("123456");
		((EditText) update.findViewById(R.id.et_after_ps)).setText("654321");
		update.findViewById(R.id.bt_ok).performClick();
		// A null token marks that the failure handling has run, so the checks after it can be made
		// at once.
		await(() -> app.getToken() == null);

		assertEquals("登录信息已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		// The splash intent is recorded on the activity whose call failed.
		Intent splash = shadowOf(update).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		// The flags are compared exactly, so any extra flag fails the test; NEW_TASK with
		// CLEAR_TASK drops the whole back stack.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
	}
}
