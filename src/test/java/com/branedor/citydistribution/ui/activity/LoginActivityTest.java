/*
 * Checks LoginActivity against the local server. login() builds a fresh screen each time, fills in
 * phone and password, and taps login. Results are judged by the app's stored token, the started
 * activity and the latest toast. Server replies come later, so those checks wait, while refused
 * inputs are checked at once.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.LocalServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log in with phone and password; inputs the screen refuses send nothing. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends LocalServerTest {

	/**
	 * The shared application object, whose token each test reads.
	 */
	private final CityDistributionApplication app = (CityDistributionApplication) RuntimeEnvironment.getApplication();

	private LoginActivity login(String phone, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_password)).setText(pwd);
		login.findViewById(R.id.bt_login).performClick();
		return login;
	}

	@Test
	public void loginStoresTokenAndOpensHome() throws Exception {
		// This phone and password pair is the one the server accepts; the test below sends the
		// same phone with another password.
		final LoginActivity login = login("13800000001", "123456");
		await(() -> login.isFinishing());
		Intent home = shadowOf(login).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// A stored non-empty token is what later server calls depend on.
		assertFalse(app.getToken().isEmpty());
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		final LoginActivity login = login("13800000001", "654321");
		// The toast text comes from the server's reply, so the test waits for it.
		await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// A refused login must leave no token at all, not an empty one.
		assertNull(app.getToken());
	}

	@Test
	public void invalidInputShowsItsToastAndSendsNothing() {
		// A 7-digit phone is refused locally with its own toast.
		LoginActivity login = login("1380000", "123456");
		assertEquals("请输入有效电话号码", ShadowToast.getTextOfLatestToast());
		// A 5-character password is refused; this second screen is the one whose started
		// activities are checked below.
		login = login("13800000001", "12345");
		assertEquals("请输入6位以上密码", ShadowToast.getTextOfLatestToast());
		// No dialog and no started activity show that neither refused input got as far as a
		// request.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
