/*
 * Gives a new driver a car and one certificate through the API, then checks the profile screens
 * built on that data. UserCenterActivity must show the phone, car number, type and pass card, open
 * ShowBitmapActivity with an uploaded image URL from the certificate image, and open the
 * information form from its edit button. The full-screen image shows a progress bar while it
 * loads, then closes on a touch-up. UserCenterActivity2 shows the same car number and moves its
 * pager to the second page from the evaluations tab.
 */
package com.branedor.citydistribution.user;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.FillInTheInformationActivity;
import com.branedor.citydistribution.ui.activity.ShowBitmapActivity;
import com.branedor.citydistribution.ui.activity.UserCenterActivity;
import com.branedor.citydistribution.ui.activity.UserCenterActivity2;
import com.branedor.lib.network.citydistribution.CityDistributionApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile, car and certificate images; full-screen image; 编辑. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends UserTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void profileShowsServerDataAndOpensImageAndForm() throws Exception {
		loginNewDriver();
		final File img = photo(new File(app.getCacheDir(), "licence.png"));
		call((tm, a, l) -> CityDistributionApi.postCarType(tm, a, "湘A66666", "2", "3", l));
		call((tm, a, l) -> CityDistributionApi.postUserAuthInfo(tm, a, img, "3", "", "", l));

		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		// Both fields are awaited together, since the profile data arrives from the server after
		// setup.
		await(() -> text(center, R.id.tv_phone).equals(phone) && text(center, R.id.tv_car_num).equals("湘A66666"));
		assertEquals("中面包车", text(center, R.id.tv_car_type));
		assertEquals("全城通行证", text(center, R.id.tv_passcard));

		center.findViewById(R.id.iv_phone3).performClick();
		Intent show = shadowOf(center).getNextStartedActivity();
		String url = show.getStringExtra(ShowBitmapActivity.KEY_INTENT_IMG_URL);
		assertTrue(url, url.startsWith(CityDistributionApi.getApiBaseUrl() + "/upload/"));
		ShowBitmapActivity full = Robolectric.buildActivity(ShowBitmapActivity.class, show).setup().get();
		// The progress bar turning GONE is taken as the end of the image load, after which the
		// drawable must be set.
		await(() -> full.findViewById(R.id.progressBar).getVisibility() == View.GONE); // shown while loading
		assertNotNull(((ImageView) full.findViewById(R.id.iv)).getDrawable());
		long now = SystemClock.uptimeMillis();
		// A single ACTION_UP at (10, 10) must be enough to finish the image screen; no ACTION_DOWN
		// is sent first.
		full.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(full.isFinishing());

		center.getTitleBar().getRightBtn(100).performClick(); // 编辑 (state 0: not yet verified)
		assertEquals(FillInTheInformationActivity.class.getName(),
				shadowOf(center).getNextStartedActivity().getComponent().getClassName());

		// the two-tab profile: my data (UserInfoFragment) and my evaluations
		UserCenterActivity2 tabs = Robolectric.buildActivity(UserCenterActivity2.class).setup().get();
		await(() -> text(tabs, R.id.tv_car_num).equals("湘A66666"));
		assertNotNull(tabs.getTitleBar().getRightBtn(100)); // 编辑
		tabs.findViewById(R.id.tb_wdpj).performClick();
		// Tapping tb_wdpj must select page 1, the second page of the pager.
		assertEquals(1, ((ViewPager) tabs.findViewById(R.id.vp)).getCurrentItem());
	}
}
