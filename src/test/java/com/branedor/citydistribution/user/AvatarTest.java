/*
 * Drives the avatar flow for a new driver: open the mine tab on HomeActivity, tap the head image,
 * pick take-photo in the popup, write a real PNG where the camera intent asked for its output, and
 * deliver the camera result. It then waits for the success toast and reads the user info back
 * through the API to check that the stored head picture lies under the server's upload path.
 */
package com.branedor.citydistribution.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.HomeActivity;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new avatar from the mine tab is compressed, uploaded (setUserHead) and shown. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest extends UserTest {

	@Test
	public void avatarFromMineTabIsUploaded() throws Exception {
		loginNewDriver();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.bt_home_mine).performClick();
		// Runs what the tab click posted to the main looper before the head image on that tab is
		// tapped.
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.head_c_iv).performClick();
		shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo)
				.performClick();
		Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
		// The result passed back carries no data, so the file at EXTRA_OUTPUT is the only picture
		// handed to the screen and must exist before receiveResult.
		photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);

		await(() -> "设置头像成功".equals(ShadowToast.getTextOfLatestToast()));
		UserInfo me = (UserInfo) call((tm, a, l) -> CityDistributionApi.getUserInfo(tm, a, l)).data;
		assertTrue(me.extInfo.headPic, me.extInfo.headPic.startsWith(CityDistributionApi.getApiBaseUrl() + "/upload/"));
	}
}
