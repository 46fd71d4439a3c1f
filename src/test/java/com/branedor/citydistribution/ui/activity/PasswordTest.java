/*
 * Covers two password flows against the local server, each with a newly registered driver so they
 * share no account. The reset flow requests a code, reads it back through smsCode and submits it.
 * The change flow sets a token and user info on the app before UpdatePassword is built. Both judge
 * the result with loginToken, which gives null when a pair is refused.
 */
package com.branedor.citydistribution.ui.activity;

import android.widget.Button;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Reset a forgotten password with an SMS code; change it while logged in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends LocalServerTest {

	private final CityDistributionApplication app = (CityDistributionApplication) RuntimeEnvironment.getApplication();

	@Test
	public void forgottenPasswordIsResetWithSmsCode() throws Exception {
		// A fresh account means the earlier test's password changes cannot affect this one.
		registerDriver("13911110002", "old123");
		final ForgetPwActivity forget = Robolectric.buildActivity(ForgetPwActivity.class).setup().get();
		final Button auth = (Button) forget.findViewById(R.id.bt_auth);
		((EditText) forget.findViewById(R.id.et_phone)).setText("13911110002");
		auth.performClick();
		// The 60s label shows that the code request was accepted and that the countdown has
		// started.
		await(() -> "已发送(60s)".equals(auth.getText().toString()));

		((EditText) forget.findViewById(R.id.et_auth)).setText(smsCode("13911110002"));
		((EditText) forget.findViewById(R.id.et_password)).setText("new123");
		forget.findViewById(R.id.bt_ok).performClick();
		await(() -> forget.isFinishing());
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		// The old password no longer logs in, and the new one does.
		assertNull(loginToken("13911110002", "old123"));
		assertNotNull(loginToken("13911110002", "new123"));
	}

	@Test
	public void passwordIsChangedWhileLoggedIn() throws Exception {
		registerDriver("13911110003", "old123");
		// The session is set on the app directly, as a login would leave it, without going through
		// the login screen.
		app.setToken(loginToken("13911110003", "old123"));
		UserBaseInfo base = new UserBaseInfo();
		base.mobileNum = "13911110003";
		// User info with the phone number is put in place before the screen is built.
		app.setUserBaseInfo(base);

		final UpdatePassword update = Robolectric.buildActivity(UpdatePassword.class).setup().get();
		((EditText) update.findViewById(R.id.et_before_ps)).setText("old123");
		((EditText) update.findViewById(R.id.et_after_ps)).setText("new456");
		update.findViewById(R.id.bt_ok).performClick();
		await(() -> update.isFinishing());
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		// Logging in with the new password proves the server changed it.
		assertNotNull(loginToken("13911110003", "new456"));
		// ChangePassWordActivity is only set up; the test fails if it throws while building.
		Robolectric.buildActivity(ChangePassWordActivity.class).setup();
	}
}
