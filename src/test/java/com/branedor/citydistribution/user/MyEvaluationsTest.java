/*
 * Logs in as a driver the server already has with one evaluation, opens SimpleFragmentActivity at
 * index 3 and checks the evaluation list row and the header. The row is built straight from the
 * list adapter with getView, so its comment, source, date, tags and stars can be read without a
 * layout pass. It then waits for the header's auth state and car number, and finally only sets up
 * MyEvaluationActivity.
 */
package com.branedor.citydistribution.user;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.MyEvaluationActivity;
import com.branedor.citydistribution.ui.activity.SimpleFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My evaluations (MineEvaluateFragment) with stars, tags, date and author. */
@RunWith(RobolectricTestRunner.class)
public class MyEvaluationsTest extends UserTest {

	@Test
	public void evaluationsFromServerAreListed() throws Exception {
		login("13800000001"); // the server's verified driver with one evaluation
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleFragmentActivity.class)
				.putExtra(SimpleFragmentActivity.EXTRA_KEY_FRAGMENT_INDEX, 3);
		SimpleFragmentActivity host = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
		ListView list = (ListView) host.findViewById(R.id.list_comments);
		// The adapter may still be null when await first checks, so both parts are tested before
		// the count.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

		View row = list.getAdapter().getView(0, null, list);
		assertEquals("准时送达，服务很好", ((TextView) row.findViewById(R.id.txt_comment)).getText().toString());
		assertEquals("长沙百货配送中心", ((TextView) row.findViewById(R.id.txt_source)).getText().toString());
		// Only the length is checked: ten characters, the length of a yyyy-MM-dd date, without
		// fixing the day.
		assertEquals(10, ((TextView) row.findViewById(R.id.txt_date)).getText().length());
		ViewGroup tags = (ViewGroup) row.findViewById(R.id.flow);
		assertEquals("礼貌", ((TextView) tags.getChildAt(1)).getText().toString());
		ViewGroup stars = (ViewGroup) row.findViewById(R.id.bar_rating);
		// getCreatedFromResId tells which drawable resource the fifth star, child 4, was loaded
		// from.
		assertEquals(R.drawable.star_light_big,
				shadowOf(((ImageView) stars.getChildAt(4)).getDrawable()).getCreatedFromResId());

		// the header: auth state with the four proofs, and the car
		await(() -> "已认证".equals(((TextView) host.findViewById(R.id.txt_auth)).getText().toString())
				&& "湘A12345".equals(((TextView) host.findViewById(R.id.txt_carNum)).getText().toString()));
		assertEquals(View.VISIBLE, host.findViewById(R.id.txt_credit).getVisibility());

		Robolectric.buildActivity(MyEvaluationActivity.class).setup();
	}
}
