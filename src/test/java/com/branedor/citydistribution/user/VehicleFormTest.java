/*
 * Drives FillInTheInformationActivity under Robolectric. Each test starts after loginNewDriver
 * with a form built fresh in openForm. The tests choose entries in the car-type and pass-card
 * dialogs through pick, type a plate and press next. The first test checks the activity that
 * starts next and reads the saved car back from the server. The second checks the toast for a
 * short plate. The third recreates the activity with no active network and checks that next asks
 * for the car type again.
 */
package com.branedor.citydistribution.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.DriverUploadActivity2;
import com.branedor.citydistribution.ui.activity.FillInTheInformationActivity;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.model.UserCarInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The vehicle form (plate, type, pass card from the server's lists). */
@RunWith(RobolectricTestRunner.class)
public class VehicleFormTest extends UserTest {
	/**
	 * Kept so restoredPicksWithoutTheListsAskForTheTypeAgain can recreate the same activity; form
	 * is then replaced by the new instance.
	 */
	ActivityController<FillInTheInformationActivity> controller;
	FillInTheInformationActivity form;

	@Before
	public void openForm() throws Exception {
		loginNewDriver();
		// setup() takes the activity through create, start and resume, so the rows are clickable
		// at once.
		controller = Robolectric.buildActivity(FillInTheInformationActivity.class).setup();
		form = controller.get();
	}

	/**
	 * Opens the dialog behind a row, returns its title and clicks the entry at the 0-based index
	 * item; pick(R.id.ll_car_type, 1) takes the second car type.
	 */
	private String pick(int rowId, int item) throws Exception {
		// Clears the last dialog first. Without this, the second pick would find the car-type
		// dialog still recorded and click it instead of the pass-card one.
		ShadowAlertDialog.reset();
		form.findViewById(rowId).performClick();
		// The row click may not show the dialog at once, so this polls until one is recorded.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String title = shadowOf(dialog).getTitle().toString();
		shadowOf(dialog).clickOnItem(item);
		return title;
	}

	@Test
	public void savedThenCertificateUploadOpens() throws Exception {
		// The title asserts prove which dialog each row opened before its item is clicked.
		assertEquals("请选择车辆", pick(R.id.ll_car_type, 1));
		assertEquals("中面包车", ((TextView) form.findViewById(R.id.tv_car_type)).getText().toString());
		assertEquals("请选择通行证", pick(R.id.ll_pass_card, 0));
		((EditText) form.findViewById(R.id.et_carNum)).setText("湘A88888");
		form.findViewById(R.id.bt_next).performClick();
		// The next activity starts only after the save, so this waits for it. peek does not
		// consume it, so getNextStartedActivity below still returns it.
		await(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(DriverUploadActivity2.class.getName(), next.getComponent().getClassName());

		// Reads the car back from the server. Pass-card entry 0 is saved under the name asserted
		// below.
		UserCarInfo car = (UserCarInfo) call((tm, a, l) -> CityDistributionApi.getUserCarInfo(tm, a, l)).data;
		assertEquals("湘A88888", car.carNum);
		assertEquals("中面包车", car.typeName);
		assertEquals("无通行证", car.passcardName);
	}

	@Test
	public void plateMustHaveSevenCharacters() throws Exception {
		((EditText) form.findViewById(R.id.et_carNum)).setText("湘A8888");
		// The plate is one character short of seven, so next shows a toast instead of saving.
		form.findViewById(R.id.bt_next).performClick();
		assertEquals("请填写正确的车牌号码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void restoredPicksWithoutTheListsAskForTheTypeAgain() throws Exception {
		// picks restored while the lists cannot load ask again on next instead of crashing
		pick(R.id.ll_car_type, 1);
		pick(R.id.ll_pass_card, 0);
		((EditText) form.findViewById(R.id.et_carNum)).setText("湘A88888");
		// Network is cut before recreating, so the new instance cannot load the type and pass-card
		// lists.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Reset so the count below counts only toasts from the recreated form.
		ShadowToast.reset();
		form = controller.recreate().get();
		// Waits for three toasts after the reset, so the press of next comes after them.
		await(() -> ShadowToast.shownToastCount() >= 3);
		form.findViewById(R.id.bt_next).performClick();
		// Although a type was picked before recreation, next asks for the car type again.
		assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
	}
}
