/*
 * Sets up screens that need no login, so the class does not extend UserTest. EvaluationActivity
 * must show its my-evaluation row and start nothing when the pending row is tapped. Each other
 * screen is checked only for some view in its window showing the text paired with it by index.
 */
package com.branedor.citydistribution.user;

import android.app.Activity;
import android.view.View;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.EvaluationActivity;
import com.branedor.citydistribution.ui.activity.PaymentDetailActivity;
import com.branedor.citydistribution.ui.activity.PlayformRewardActivity;
import com.branedor.citydistribution.ui.activity.ToEvaluationActivity;
import com.branedor.citydistribution.ui.activity.UserAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** EvaluationActivity, PlayformRewardActivity and the static screens show their layouts. */
@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest {

	@Test
	public void screensShowTheirLayouts() {
		EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class).setup().get();
		assertEquals(View.VISIBLE, evaluation.findViewById(R.id.cliv_myevaluation).getVisibility());
		evaluation.findViewById(R.id.cliv_stayevaluation).performClick();
		// A null next activity means the tap started no screen.
		assertNull(shadowOf(evaluation).getNextStartedActivity());

		Class<?>[] screens = { PlayformRewardActivity.class, ToEvaluationActivity.class, UserAgreementActivity.class,
				PaymentDetailActivity.class };
		String[] texts = { "平台奖励", "待评价", "用户协议", "支付明细" };
		for (int i = 0; i < screens.length; i++) {
			// The unchecked cast holds because every entry of screens is an Activity subclass.
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i]).setup().get();
			ArrayList<View> found = new ArrayList<>();
			// FIND_VIEWS_WITH_TEXT matches case-insensitively on contained text, so the text only
			// has to occur somewhere in one view.
			screen.getWindow().getDecorView().findViewsWithText(found, texts[i], View.FIND_VIEWS_WITH_TEXT);
			assertTrue(texts[i], !found.isEmpty());
		}
	}
}
