/*
 * Drives HomeActivity as a signed-in driver whose launch intent carries a pushed order, which must
 * select the order tab and show HomeOrderFragment. Taps on the tab buttons then switch pages, and
 * the test checks which button is selected and which fragment is hidden. Back presses are tried on
 * the order tab and on the mine tab, where only the second press finishes the activity. signIn
 * must run before the activity is built, because the screen works from the application's stored
 * token and user.
 */
package com.branedor.citydistribution.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.HomeActivity;
import com.branedor.citydistribution.ui.fragment.HomeOrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.LocalServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home shell: a pushed order opens the order tab, the profile comes from the server, tabs switch,
 * back on the order tab only hides the app and elsewhere a double back exits.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest extends LocalServerTest {

	@Test
	public void pushedOrderOpensOrderTabAndDoubleBackExits() throws Exception {
		HomeServer.signIn(HomeServer.DRIVER_B);
		final CityDistributionApplication app = (CityDistributionApplication) RuntimeEnvironment.getApplication();
		Intent intent = new Intent().putExtra(HomeActivity.KEY_INTENT_DATA_ORDER, "{\"orderCode\":\"A1\"}");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		// Runs the posted main-thread work so the pushed order's tab switch has happened before
		// the selection is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.findViewById(R.id.bt_home_order).isSelected());
		// The tag follows the format FragmentPagerAdapter gives its pages: container id, then item
		// id, which here is the order tab button's id.
		HomeOrderFragment order = (HomeOrderFragment) home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.home_content + ":" + R.id.bt_home_order);
		assertTrue(order.isVisible());
		// signIn stored a placeholder name, so this exact name shows that the profile came back
		// from the server and replaced it.
		await(() -> "李师傅".equals(app.getMyUser().name));

		// back on the order tab only sends the app to the background
		home.onBackPressed();
		assertFalse(home.isFinishing());

		home.findViewById(R.id.bt_home_page).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.findViewById(R.id.bt_home_page).isSelected());
		assertTrue(home.findViewById(R.id.ll_chat_group).isShown());
		home.findViewById(R.id.bt_home_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.findViewById(R.id.bt_home_mine).isSelected());
		// The fragment object found earlier stays attached, so switching away hides it rather than
		// removing it.
		assertTrue(order.isHidden());
		// Away from the order tab, the first back press only raises the toast and the second
		// finishes the activity.
		home.onBackPressed();
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
