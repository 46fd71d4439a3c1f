/*
 * Checks MoreActivity's rows for a new driver; each tap goes through tap(), which clicks, idles
 * the main looper and returns the next started intent, or null when nothing started. The about and
 * agreement rows open WebViewActivity with their API URLs, four rows open SimpleFragmentActivity
 * at indexes 0 to 3, and the update row starts nothing but shows a toast. The sign row's intent is
 * then set up as a real host to check that it closes with a notice.
 */
package com.branedor.citydistribution.user;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.MoreActivity;
import com.branedor.citydistribution.ui.activity.SimpleFragmentActivity;
import com.branedor.citydistribution.ui.activity.WebViewActivity;
import com.branedor.lib.network.citydistribution.CityDistributionApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More page's rows and its update check. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest extends UserTest {
	/**
	 * Set at the start of the test; tap and fragmentIndex both read from it.
	 */
	MoreActivity more;

	private Intent tap(int id) {
		more.findViewById(id).performClick();
		// Idling runs work the click posted, so an activity started from a posted task is already
		// recorded when it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(more).getNextStartedActivity();
	}

	private int fragmentIndex(int id) {
		Intent i = tap(id);
		assertEquals(SimpleFragmentActivity.class.getName(), i.getComponent().getClassName());
		// -1 is returned when the extra is missing, which fails each expected index 0 to 3.
		return i.getIntExtra(SimpleFragmentActivity.EXTRA_KEY_FRAGMENT_INDEX, -1);
	}

	@Test
	public void rowsOpenTheirScreens() throws Exception {
		loginNewDriver();
		more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		assertEquals("关于", ((TextView) more.findViewById(R.id.layTitleMid)).getText().toString());

		Intent about = tap(R.id.cliv_about);
		assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
		assertEquals(CityDistributionApi.getUrlAbout(), about.getStringExtra("intent_url"));
		Intent agreement = tap(R.id.cliv_auth);
		assertEquals(CityDistributionApi.getUrlAuthLicences(), agreement.getStringExtra("intent_url"));
		assertEquals("用户协议", agreement.getStringExtra("intent_title"));
		assertEquals(0, fragmentIndex(R.id.cliv_invitation));
		assertEquals(1, fragmentIndex(R.id.cliv_evaluate));
		assertEquals(2, fragmentIndex(R.id.cliv_sign));
		assertEquals(3, fragmentIndex(R.id.cliv_mevaluate));
		// The update check starts no activity, so tap returns null and the outcome shows only as a
		// toast.
		assertNull(tap(R.id.cliv_update));
		assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
		// the sign row opened without an order closes with a notice instead of crashing
		SimpleFragmentActivity sign = Robolectric.buildActivity(SimpleFragmentActivity.class, tap(R.id.cliv_sign)).setup().get();
		assertTrue(sign.isFinishing());
		assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
	}
}
