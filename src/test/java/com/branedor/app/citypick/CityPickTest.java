/*
 * Tests two ways CityPickActivity picks a place. One drills down a grid from province to city,
 * then confirms. The other picks from a phone's frequent locations. clickCell finds a cell by
 * matching each adapter item's name, clicks it with performItemClick, and runs the looper so the
 * grid reacts before the next step. The first test also checks the two toasts that refuse a
 * confirm: one with nothing picked, one with only a province. The second test passes the
 * frequent-location extras and waits for that grid's adapter, which is filled asynchronously.
 */
package com.branedor.app.citypick;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.branedor.app.LibSession;
import com.branedor.lib.R;
import com.branedor.lib.db.city.Tbl_cityinfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CityPickTest extends LibSession.SignedIn {

	/**
	 * Throws an AssertionError naming the cell if no adapter item has that name. The position is
	 * passed as both position and id.
	 */
	private static void clickCell(GridView grid, String name) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((Tbl_cityinfo) grid.getAdapter().getItem(i)).name)) {
				grid.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(name + " not in the grid");
	}

	@Test
	public void pickProvinceThenCityReturnsTheCity() {
		CityPickActivity act = Robolectric.buildActivity(CityPickActivity.class).setup().get();
		GridView grid = (GridView) act.findViewById(R.id.gridView);

		// Confirming before any cell is picked is refused with a toast.
		clickText(act, "确认");
		assertEquals("你还没有选择城市", ShadowToast.getTextOfLatestToast());

		clickCell(grid, "湖南省");
		// a province is not enough: the caller wants a city (level 2) by default
		clickText(act, "确认");
		assertEquals("请至少选择到城市级别", ShadowToast.getTextOfLatestToast());

		clickCell(grid, "长沙市");
		// The result line lists the picked levels joined by |.
		assertEquals("已选择：湖南省|长沙市", ((TextView) act.findViewById(R.id.tvCityPickResult)).getText().toString());
		clickText(act, "确认");

		// A valid pick finishes with RESULT_OK and the chosen Tbl_cityinfo as a serializable extra
		// in the result intent.
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		Intent data = shadowOf(act).getResultIntent();
		Tbl_cityinfo city = (Tbl_cityinfo) data.getSerializableExtra(CityPickActivity.RESULT_CITY);
		// 00275 is the code the city table holds for 长沙市.
		assertEquals("00275", city.code);
	}

	@Test
	public void aFrequentLocationOfThePhoneIsPickedAtOnce() throws Exception {
		// Turns on the frequent-location grid for the given phone.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CityPickActivity.class)
				.putExtra(CityPickActivity.EXTRA_COMMON_QUERY, true)
				.putExtra(CityPickActivity.EXTRA_COMMON_PHONE, "13800000002");
		CityPickActivity act = Robolectric.buildActivity(CityPickActivity.class, start).setup().get();
		final GridView common = (GridView) act.findViewById(R.id.gridView2);
		// The adapter is set only once the asynchronous answer arrives, so the test waits instead
		// of checking at once.
		LibSession.await(() -> common.getAdapter() != null);
		// most used first; the codes are looked up in the city table
		assertEquals(2, common.getAdapter().getCount());
		assertEquals("广州市", ((Tbl_cityinfo) common.getAdapter().getItem(0)).name);

		// One tap on a frequent location returns it at once, with no confirm step; 00290 is the
		// same code the directory test uses for its wanted city.
		common.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertEquals("00290", ((Tbl_cityinfo) shadowOf(act).getResultIntent()
				.getSerializableExtra(CityPickActivity.RESULT_CITY)).code);
	}
}
