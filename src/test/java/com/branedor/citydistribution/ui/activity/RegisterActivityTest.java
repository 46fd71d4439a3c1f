/*
 * Registers a new phone through RegisterActivity. After the code is requested, the button disables
 * itself and counts down. Idling the main looper for one second moves the label from 60s to 59s,
 * which shows that the tick is posted on the main looper. The code is read back with smsCode.
 * Submitting finishes the screen, leaves a token and starts FillInTheInformationActivity in add
 * mode.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testsupport.LocalServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS code with its countdown, then sign-up, automatic login and the vehicle form. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends LocalServerTest {

	@Test
	public void registerLogsInAndOpensVehicleForm() throws Exception {
		final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		final Button auth = (Button) register.findViewById(R.id.bt_auth);
		((EditText) register.findViewById(R.id.et_phone)).setText("13911110001");
		auth.performClick();
		// The label changes only after the server accepts the request, so the test waits for it.
		await(() -> "已发送(60s)".equals(auth.getText().toString()));
		// The button stays disabled while counting down, so a second code cannot be asked for.
		assertFalse(auth.isEnabled());
		// idleFor moves the looper's virtual clock forward, so no real second passes here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("已发送(59s)", auth.getText().toString());

		((EditText) register.findViewById(R.id.et_auth)).setText(smsCode("13911110001"));
		((EditText) register.findViewById(R.id.et_password)).setText("abc123");
		register.findViewById(R.id.bt_next).performClick();
		await(() -> register.isFinishing());

		// The vehicle form is the next screen, started by the finished register activity.
		Intent form = shadowOf(register).getNextStartedActivity();
		assertEquals(FillInTheInformationActivity.class.getName(), form.getComponent().getClassName());
		// key.intent.is.add set to true opens the form for adding, not editing.
		assertTrue(form.getBooleanExtra("key.intent.is.add", false));
		// A stored token with no login screen in between is the automatic login.
		assertFalse(((CityDistributionApplication) RuntimeEnvironment.getApplication()).getToken().isEmpty());
	}
}
