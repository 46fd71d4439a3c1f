/*
 * Checks city choice in LocationSetActivity and how LocationUtil keeps the located city. The first
 * test waits for the grouped city list, checks that the located province leads, opened on its
 * cities, then clicks a city and reads both the activity result and LocationUtil's set city. The
 * second sets a system property around a locateCurCity call and idles the main looper before
 * reading the located city.
 */
package com.branedor.app.lbs;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.branedor.app.LibSession;
import com.branedor.lib.R;
import com.branedor.lib.db.city.Tbl_cityinfo;
import com.branedor.lib.util.LocationUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LocationSetTest extends LibSession.SignedIn {

	@Test
	public void choosingACitySetsTheCurrentCity() throws Exception {
		final LocationSetActivity act = Robolectric.buildActivity(LocationSetActivity.class).setup().get();
		final ExpandableListView list = (ExpandableListView) act.findViewById(R.id.expandableListView);
		// The adapter is present only once the city data has loaded, so every later assertion
		// waits on it.
		LibSession.await(() -> list.getExpandableListAdapter() != null);

		// the located city's province comes first, opened on its cities
		assertEquals("长沙市", ((Button) act.findViewById(R.id.btnCurCity)).getText().toString());
		assertEquals("湖南省", ((Tbl_cityinfo) list.getExpandableListAdapter().getGroup(0)).name);
		assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));

		// Flat positions in a list whose first group is expanded: 0 is the province row, 1 its
		// first city, 2 its second.
		list.performItemClick(null, 2, 0); // row 2: the second city of 湖南省

		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		Tbl_cityinfo city = (Tbl_cityinfo) shadowOf(act).getResultIntent()
				.getSerializableExtra(LocationSetActivity.RESULT_CITY);
		assertEquals("株洲市", city.name);
		// The choice is stored in LocationUtil as well as returned to the caller in the result
		// intent.
		assertEquals("00276", LocationUtil.getInstance().getCitySetted().code);
	}

	@Test
	public void aFixInAnUnknownDistrictKeepsTheLocatedCity() {
		// a district missing from the city database leaves the located city in place
		System.setProperty("baidu.location.city", "株洲市");
		try {
			LocationUtil.getInstance().locateCurCity();
			// Idling lets the main-thread callback of the location request run before the located
			// city is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("株洲市", LocationUtil.getInstance().getCityLocated().name);
		} finally {
			// Cleared in finally because a system property is process-wide and would carry into
			// later tests.
			System.clearProperty("baidu.location.city");
		}
	}
}
