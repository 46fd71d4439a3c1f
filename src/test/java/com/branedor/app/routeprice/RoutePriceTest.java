/*
 * Walks the route price flow. RoutePriceQueryActivity gets its destination from CityPickActivity,
 * and the query starts RoutePriceActivity, which shows the price read-only. From there a
 * correction opens RoutePriceModifyActivity. Robolectric records started activities without
 * running them, so each next screen is built by hand from the recorded Intent, and the picker's
 * answer is fed back with receiveResult.
 */
package com.branedor.app.routeprice;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.branedor.app.LibSession;
import com.branedor.app.citypick.CityPickActivity;
import com.branedor.lib.R;
import com.branedor.lib.db.city.CityDbManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoutePriceTest extends LibSession.SignedIn {

	@Test
	public void queryViewAndCorrectARoutePrice() throws Exception {
		final RoutePriceQueryActivity query = Robolectric.buildActivity(RoutePriceQueryActivity.class).setup().get();
		// the from-city is the located one (长沙市 while nothing is located); the to-city comes from the city picker
		assertEquals("湖南省,长沙市", ((TextView) query.findViewById(R.id.tvSiteFrom)).getText().toString());
		query.findViewById(R.id.tvSiteTo).performClick();
		// getNextStartedActivity takes the intent off Robolectric's queue, so each started
		// activity can be read once.
		Intent pick = shadowOf(query).getNextStartedActivity();
		assertEquals(CityPickActivity.class.getName(), pick.getComponent().getClassName());
		// The result carries a city object looked up in the city database, set under the extra key
		// the query screen reads.
		shadowOf(query).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra(CityPickActivity.RESULT_CITY, CityDbManager.getInstance().getCityByCode("00290")));
		assertEquals("广东省,广州市", ((TextView) query.findViewById(R.id.tvSiteTo)).getText().toString());

		query.findViewById(R.id.btnQuery).performClick();
		final Intent[] shown = new Intent[1];
		// The query answer comes back asynchronously. The lambda stores the intent in an array
		// because a lambda can capture only effectively final locals.
		LibSession.await(() -> (shown[0] = shadowOf(query).getNextStartedActivity()) != null);
		assertEquals(RoutePriceActivity.class.getName(), shown[0].getComponent().getClassName());

		RoutePriceActivity view = Robolectric.buildActivity(RoutePriceActivity.class, shown[0]).setup().get();
		assertEquals("长沙市->广州市", view.getTitle().toString());
		assertEquals("300.0", ((EditText) view.findViewById(R.id.inputPrice1)).getText().toString());
		// The price is shown disabled here; it can be edited only on the modify screen.
		assertTrue(!view.findViewById(R.id.inputPrice1).isEnabled());
		clickText(view, "报价纠正");
		Intent modify = shadowOf(view).getNextStartedActivity();
		assertEquals(RoutePriceModifyActivity.class.getName(), modify.getComponent().getClassName());

		final RoutePriceModifyActivity edit = Robolectric.buildActivity(RoutePriceModifyActivity.class, modify).setup().get();
		((EditText) edit.findViewById(R.id.inputPrice1)).setText("320");
		edit.findViewById(R.id.btnCommit).performClick();
		// The modify screen finishes once the commit completes, and the toast text is checked
		// after that.
		LibSession.await(() -> edit.isFinishing());
		assertEquals("提交成功,感谢参与,我们尽快审核", ShadowToast.getTextOfLatestToast());
	}
}
