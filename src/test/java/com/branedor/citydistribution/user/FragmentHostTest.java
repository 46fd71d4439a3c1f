/*
 * Opens SimpleFragmentActivity once for each index from 0 to 7 and checks that the fragment placed
 * in R.id.content is the class named at the same index of FRAGMENT_NAMES, and that the title bar
 * shows the matching entry of titles. Every launch carries the same bundle holding an
 * AddressLocation, so fragments that read an address find one.
 */
package com.branedor.citydistribution.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.activity.SimpleFragmentActivity;
import com.branedor.citydistribution.ui.fragment.SignAndPayFragment;
import com.branedor.lib.network.model.AddressLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** SimpleFragmentActivity hosts the fragment of each index 0–7, titled from it. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHostTest extends UserTest {

	@Test
	public void eachIndexShowsItsTitledFragment() throws Exception {
		loginNewDriver();
		// Index 6 expects an empty title; the array's length also sets how many indexes are tried.
		String[] titles = { "邀请好友", "评价货主", "拍照签收", "我的评价", "消息设置", "签收", "", "我的资料" };
		for (int index = 0; index < titles.length; index++) {
			Bundle args = new Bundle();
			AddressLocation stop = new AddressLocation();
			stop.orderCode = "CD00000000";
			// The stop with an order code goes to every index, not only to fragments that read
			// SignAndPayFragment.KEY_BUNDLE_ADDRESS.
			args.putSerializable(SignAndPayFragment.KEY_BUNDLE_ADDRESS, stop);
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleFragmentActivity.class)
					.putExtra(SimpleFragmentActivity.EXTRA_KEY_FRAGMENT_INDEX, index)
					.putExtra(SimpleFragmentActivity.EXTRA_KEY_FRAGMENT_BUNDLE, args);
			SimpleFragmentActivity host = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
			assertEquals(SimpleFragmentActivity.SimpleFragmentConstant.FRAGMENT_NAMES[index],
					host.getSupportFragmentManager().findFragmentById(R.id.content).getClass().getName());
			assertEquals(titles[index], ((TextView) host.findViewById(R.id.layTitleMid)).getText().toString());
		}
	}
}
