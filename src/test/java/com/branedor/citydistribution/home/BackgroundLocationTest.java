package com.branedor.citydistribution.home;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.branedor.citydistribution.common.Utils.Utils;
import com.branedor.citydistribution.service.AlarmNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;

import testsupport.LocalServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The location alarm: the service takes a fix, reports it, and re-arms the alarm at the interval
 * the server answers (10 s while the driver delivers an order).
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundLocationTest extends LocalServerTest {

	@Test
	public void reportsFixAndRearmsAtServerInterval() throws Exception {
		final String token = HomeServer.signIn(HomeServer.DRIVER_A);
		HomeServer.post("/api/order/grab", token, "orderCode", HomeServer.publish(true));
		// the app caches the AlarmManager of its process in a static; this JVM ran other apps before
		Field am = Utils.class.getDeclaredField("am");
		am.setAccessible(true);
		am.set(null, null);

		long before = System.currentTimeMillis();
		Robolectric.buildService(AlarmNotificationService.class,
				new Intent(AlarmNotificationService.ALARM_ACTION_POST_LOCATION)).create().startCommand(0, 1);
		final ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE));
		await(() -> alarms.peekNextScheduledAlarm() != null);
		ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
		long delay = next.triggerAtTime - before;
		assertTrue("delay " + delay, delay >= 10000 && delay < 15000);
		assertEquals("湖南省长沙市天心区", HomeServer.post("/api/road/situation", token).getString("data"));
	}
}
