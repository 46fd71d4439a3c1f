/*
 * Exercises four custom widgets on a plain Activity. SelectAddressDialog refuses a signed stop and
 * reports the chosen index. MyRatingBar draws half stars. The first view of activity_invitation
 * takes its height from its width. MyDialog shows when built with only a context. Assertions go
 * through view ids, the latest toast and the drawable resource each ImageView was created from.
 */
package com.branedor.citydistribution.user;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.widget.MyDialog;
import com.branedor.citydistribution.ui.widget.MyRatingBar;
import com.branedor.citydistribution.ui.widget.SelectAddressDialog;
import com.branedor.lib.network.model.AddressLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the shared widgets the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
	/**
	 * JUnit makes a new instance per test method, so each test gets its own activity.
	 */
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void stopPickerRefusesSignedStops() {
		ArrayList<AddressLocation> stops = new ArrayList<>();
		// Builds two stops: index 0 signed with Type 1, index 1 unsigned with Type 2.
		for (boolean signed : new boolean[] { true, false }) {
			AddressLocation stop = new AddressLocation();
			stop.sign = signed;
			stop.Type = signed ? 1 : 2;
			stops.add(stop);
		}
		// Starts at -2, which is neither -1 nor a valid index, so each assert below proves the
		// callback ran with that value.
		final int[] picked = { -2 };
		SelectAddressDialog dialog = new SelectAddressDialog(activity, "选择签收地点", stops,
				(d, index) -> picked[0] = index, 1);
		dialog.show();
		// Runs the main looper so the list has laid out its rows before getChildAt is used.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) dialog.findViewById(R.id.lv_dialog_content);
		// Clicking the signed stop shows the refusal toast and leaves nothing chosen, so OK
		// reports -1.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("此地已签收,请选择其他签收地", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.tv_ok).performClick();
		assertEquals(-1, picked[0]);
		// The unsigned stop is accepted: its check mark is selected and OK reports index 1.
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertTrue(list.getChildAt(1).findViewById(R.id.ib_check).isSelected());
		dialog.findViewById(R.id.tv_ok).performClick();
		assertEquals(1, picked[0]);
	}

	@Test
	public void ratingShowsHalfStars() {
		MyRatingBar bar = new MyRatingBar(activity);
		// The five children must read two lit stars, one half star, then two dark stars for a
		// rating of 2.5.
		bar.setRating(2.5f, 10);
		int[] expected = { R.drawable.star_light_big, R.drawable.star_light_big, R.drawable.star1,
				R.drawable.star_dark_big, R.drawable.star_dark_big };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], shadowOf(((ImageView) bar.getChildAt(i)).getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void autoSizeViewHeightFollowsWidthTimesScale() {
		ViewGroup page = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.activity_invitation, null);
		// Width is fixed at 400 and height left unspecified, so the child chooses its own height.
		// The expected 200 is half the width.
		page.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertEquals(200, page.getChildAt(0).getMeasuredHeight());
	}

	@Test
	public void dialogMadeWithContextOnlyShows() {
		// Built with only a context; setting the title before show must still fill
		// dialog_tv_title.
		MyDialog dialog = new MyDialog(activity);
		dialog.setMyTitle("提示");
		dialog.show();
		assertEquals("提示", ((TextView) dialog.findViewById(R.id.dialog_tv_title)).getText().toString());
	}
}
