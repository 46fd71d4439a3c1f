/*
 * Signs a stop of two loaded orders through two screens: SignActivity, given the first order's
 * code, and SignFragment in SimpleFragmentActivity, given an AddressLocation for the second. Each
 * flow taps the upload image and writes a small PNG where the TakePhotoView popup will save the
 * picture. It then hands the screen a camera result and taps save. Afterwards the signList entry
 * at index 1 of each order on the server must hold an image.
 */
package com.branedor.citydistribution.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.OrderManagerActivity;
import com.branedor.citydistribution.ui.activity.SignActivity;
import com.branedor.citydistribution.ui.activity.SimpleFragmentActivity;
import com.branedor.citydistribution.ui.fragment.SignFragment;
import com.branedor.citydistribution.ui.widget.TakePhotoView;
import com.branedor.lib.network.model.AddressLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import testsupport.LocalServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The older sign pages: a receipt photo → 签收成功 (SignActivity, then SignFragment). */
@RunWith(RobolectricTestRunner.class)
public class OlderSignTest extends LocalServerTest {

	@Test
	public void signActivityAndSignFragmentSignTheEndStop() throws Exception {
		String token = HomeServer.signIn(HomeServer.DRIVER_A);
		// Each order is already published, grabbed and loaded on the server, so only signing is
		// left to the screens.
		String first = loadedOrder(token), second = loadedOrder(token);

		ActivityController<SignActivity> sign = Robolectric.buildActivity(SignActivity.class,
				new Intent().putExtra(SignActivity.KEY_EXTRAS_ORDER_CODE, first)).setup();
		// Saving before any photo is taken must be refused with a toast.
		sign.get().findViewById(R.id.bt_save).performClick();
		assertEquals("请上传签收图片", ShadowToast.getTextOfLatestToast());
		sign.get().findViewById(R.id.iv_upload).performClick();
		takePicture();
		// The screen is recreated while the camera is open; its result must still be used.
		final SignActivity signActivity = sign.recreate().get();
		// The data intent is null, so the photo can only come from the file that takePicture
		// wrote.
		signActivity.onActivityResult(101, Activity.RESULT_OK, null);
		signActivity.findViewById(R.id.bt_save).performClick();
		await(() -> signActivity.isFinishing());
		assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
		// After a successful sign the activity finishes and starts OrderManagerActivity.
		Intent next = shadowOf(signActivity).getNextStartedActivity();
		assertEquals(OrderManagerActivity.class.getName(), next.getComponent().getClassName());
		// The entry at index 1 of the order's signList must now have a non-empty img.
		assertFalse(HomeServer.order(token, "ing", first).getJSONArray("signList").getJSONObject(1).getString("img").isEmpty());

		AddressLocation end = new AddressLocation();
		end.orderCode = second;
		// Index 1 is the same signList position checked at the end of this flow.
		end.index = 1;
		Bundle args = new Bundle();
		args.putSerializable(SignFragment.KEY_BUNDLE_ADDRESS, end);
		// The extras name the FRAGMENT_SIGN page and carry the bundle holding the address for it.
		final SimpleFragmentActivity page = Robolectric.buildActivity(SimpleFragmentActivity.class, new Intent()
				.putExtra(SimpleFragmentActivity.EXTRA_KEY_FRAGMENT_INDEX,
						SimpleFragmentActivity.SimpleFragmentConstant.FRAGMENT_SIGN)
				.putExtra(SimpleFragmentActivity.EXTRA_KEY_FRAGMENT_BUNDLE, args)).setup().get();
		// The upload is tapped only after the name field shows the receiver label, that is once
		// the stop's details are filled in.
		await(() -> ((TextView) page.findViewById(R.id.tv_name_phone)).getText().toString().startsWith("收货人"));
		page.findViewById(R.id.iv_upload).performClick();
		takePicture();
		// The camera result is handed to the fragment held in R.id.content itself.
		page.getSupportFragmentManager().findFragmentById(R.id.content).onActivityResult(101, Activity.RESULT_OK, null);
		page.findViewById(R.id.bt_save).performClick();
		await(() -> page.isFinishing());
		assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
		assertFalse(HomeServer.order(token, "ing", second).getJSONArray("signList").getJSONObject(1).getString("img").isEmpty());
	}

	/**
	 * Publishes a prepaid order, then grabs and loads it for this driver, and returns its code.
	 */
	private static String loadedOrder(String token) throws Exception {
		String code = HomeServer.publish(true);
		HomeServer.post("/api/order/grab", token, "orderCode", code);
		HomeServer.post("/api/order/load", token, "orderCode", code);
		return code;
	}

	/** The camera's part: a picture where TakePhotoView asked for it. */
	private static void takePicture() throws Exception {
		// The latest popup window is the TakePhotoView the upload tap opened, and its save file is
		// the path the screen reads after the result.
		File photo = ((TakePhotoView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow())
				.getSavePictrueFile();
		// The parent directory may not exist yet, and ImageIO.write fails on a path whose
		// directory is missing.
		photo.getParentFile().mkdirs();
		// A blank 64×48 RGB image is enough to give the file real PNG content.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
	}
}
