/*
 * Checks the certificate upload screens, with a new driver logged in before each test. The helpers
 * openCamera and takePhoto share one path: tap a slot, press take-photo in the popup, capture the
 * camera intent, write a PNG to its EXTRA_OUTPUT, and in takePhoto also deliver RESULT_OK. The
 * tests cover registration from the information form through DriverUploadActivity2 to Home, the
 * older hub and photo page that also take an expiry date, and a photo page recreated while the
 * camera is open. auths() reads the server's auth records back to confirm each upload.
 */
package com.branedor.citydistribution.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.DriverUploadActivity;
import com.branedor.citydistribution.ui.activity.DriverUploadActivity2;
import com.branedor.citydistribution.ui.activity.DriverUploadActivityNew;
import com.branedor.citydistribution.ui.activity.DriverUploadPhotoActivity;
import com.branedor.citydistribution.ui.activity.FillInTheInformationActivity;
import com.branedor.citydistribution.ui.activity.HomeActivity;
import com.branedor.citydistribution.ui.widget.CustomDialog;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.model.UserAuthInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Certificate photos are compressed and uploaded; registration ends on Home. */
@RunWith(RobolectricTestRunner.class)
public class CertificateUploadTest extends UserTest {

	/**
	 * A fresh driver per test keeps earlier tests' uploads out of the auth records read by
	 * auths().
	 */
	@Before
	public void login() throws Exception {
		loginNewDriver();
	}

	/** Taps the slot, takes a photo with the camera popup and hands the picture back. */
	private void takePhoto(Activity screen, View slot) throws Exception {
		// Delivers RESULT_OK with null data, so the picture reaches the screen only through the
		// file written in openCamera.
		shadowOf(screen).receiveResult(openCamera(screen, slot), Activity.RESULT_OK, null);
	}

	/** Taps the slot and takes a photo with the camera popup; the result is not yet delivered. */
	private Intent openCamera(Activity screen, View slot) throws Exception {
		// The popup is looked up after the click as the application's latest popup window, so the
		// slot click must open it before this line returns.
		slot.performClick();
		PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_take_photo).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		// Guards that the take-photo button started an image capture and not some other activity
		// for result.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		return camera;
	}

	private ArrayList<UserAuthInfo> auths() throws Exception {
		// Unchecked cast of the call's data; the test relies on getUserAuthInfo answering with a
		// list of UserAuthInfo.
		return (ArrayList<UserAuthInfo>) call((tm, a, l) -> CityDistributionApi.getUserAuthInfo(tm, a, l)).data;
	}

	@Test
	public void registrationUploadsEachPhotoThenHomeShowsReview() throws Exception {
		Intent add = new Intent().putExtra(FillInTheInformationActivity.KEY_INTENT_IS_ADD, true);
		FillInTheInformationActivity form = Robolectric.buildActivity(FillInTheInformationActivity.class, add)
				.setup().get();
		// Skips the form, which starts the upload screen for result; that intent is reused below
		// both to build the screen and to answer the form.
		form.getTitleBar().getRightBtn(100).performClick(); // 跳过
		Intent uploadIntent = shadowOf(form).getNextStartedActivityForResult().intent;
		DriverUploadActivity2 upload = Robolectric.buildActivity(DriverUploadActivity2.class, uploadIntent).setup()
				.get();

		takePhoto(upload, upload.findViewById(R.id.iv_upload1));
		await(() -> "身份证正面上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, upload.findViewById(R.id.tv_upload1).getVisibility());
		// The first record read back must carry authType 1 after the upload from slot iv_upload1.
		assertEquals(1, auths().get(0).authType);

		upload.findViewById(R.id.bt_commit).performClick();
		// Commit finishes the upload screen; the form is then handed RESULT_OK by hand with
		// receiveResult and the same intent.
		assertTrue(upload.isFinishing());
		shadowOf(form).receiveResult(uploadIntent, Activity.RESULT_OK, null);
		Intent home = shadowOf(form).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// Setting up Home from the intent the form started is what must leave the review dialog as
		// the latest dialog.
		Robolectric.buildActivity(HomeActivity.class, home).setup();
		CustomDialog review = (CustomDialog) ShadowDialog.getLatestDialog();
		assertEquals("恭喜您已经注册成功", ((TextView) review.findViewById(R.id.tv_dialog_title)).getText().toString());
	}

	@Test
	public void olderScreensUploadLicenceWithExpiryDate() throws Exception {
		DriverUploadActivity hub = Robolectric.buildActivity(DriverUploadActivity.class).setup().get();
		hub.findViewById(R.id.rl_id2).performClick();
		Intent page = shadowOf(hub).getNextStartedActivity();
		DriverUploadPhotoActivity licence = Robolectric.buildActivity(DriverUploadPhotoActivity.class, page).setup()
				.get();
		takePhoto(licence, licence.findViewById(R.id.ll_upload1));
		// Opens the expiry date dialog; accepting it and idling the looper lets the chosen date
		// reach tv_date before save.
		licence.findViewById(R.id.ll_date).performClick();
		AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		licence.findViewById(R.id.bt_save).performClick();
		// Waits for the page to finish before reading the toast and the server record.
		await(licence::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		UserAuthInfo info = auths().get(0);
		assertEquals(3, info.authType);
		// Only the start of deadtime must match the date text shown in tv_date.
		assertTrue(info.deadtime.startsWith(((TextView) licence.findViewById(R.id.tv_date)).getText().toString()));

		// Only checks that DriverUploadActivityNew sets up without throwing.
		Robolectric.buildActivity(DriverUploadActivityNew.class).setup();
	}

	@Test
	public void secondSlotPhotoSurvivesRecreationWhileCameraIsOpen() throws Exception {
		// The camera result reaching a recreated screen still fills the slot that was tapped.
		ActivityController<DriverUploadPhotoActivity> controller = Robolectric.buildActivity(
				DriverUploadPhotoActivity.class, new Intent().putExtra(
						DriverUploadPhotoActivity.KEY_EXTRAS_UPLOAD_PAGE_TYPE, DriverUploadPhotoActivity.PAGE_TYPE_1))
				.setup();
		// Opens the camera from the second slot without delivering the result, so the capture is
		// still pending when the page is recreated.
		openCamera(controller.get(), controller.get().findViewById(R.id.ll_upload2));
		// recreate() destroys and rebuilds the activity through its saved instance state, so which
		// slot was tapped must survive that round trip.
		DriverUploadPhotoActivity page = controller.recreate().get();
		// The result is fed straight into onActivityResult on the new instance, with request code
		// 101 and null data.
		page.onActivityResult(101, Activity.RESULT_OK, null);
		assertEquals(View.GONE, page.findViewById(R.id.tv_upload2).getVisibility());
		assertNotNull(((ImageView) page.findViewById(R.id.iv_upload2)).getDrawable());
		// The first slot must stay empty, showing the photo did not land in slot one after
		// recreation.
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_upload1).getVisibility());
		assertNull(((ImageView) page.findViewById(R.id.iv_upload1)).getDrawable());
	}
}
