package com.branedor.lib.network.citydistribution;

import android.content.Context;
import android.net.ConnectivityManager;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.lib.network.task.TaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import testsupport.LocalServerTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two answers no screen test reaches on purpose: no network (state 100 to onError, which the
 * fragments turn into their no-network view) and a token the server no longer knows (tokenFailure,
 * which sends the driver back to the splash screen).
 */
@RunWith(RobolectricTestRunner.class)
public class CityDistributionApiTest extends LocalServerTest {

	/** Records the callbacks in the order they arrive. */
	static class Calls implements IApiListener {
		final List<String> calls = new ArrayList<String>();

		public void onTaskPreExecute(int action) {
			calls.add("pre " + action);
		}

		public boolean onSuccess(ResponseResult obj) {
			calls.add("success");
			return true;
		}

		public void onError(ResponseResult obj) {
			calls.add("error " + obj.state);
		}

		public void onCancel(int action) {
			calls.add("cancel");
		}

		public void asyncSuccess(ResponseResult obj) {
			calls.add("asyncSuccess");
		}

		public void tokenFailure() {
			calls.add("tokenFailure");
		}

		Callable<Boolean> done() {
			return new Callable<Boolean>() {
				public Boolean call() {
					return calls.size() >= 2;
				}
			};
		}
	}

	private final CityDistributionApplication app = (CityDistributionApplication) RuntimeEnvironment.getApplication();

	@Test
	public void withoutNetworkTheCallEndsInOnErrorWithState100() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Calls calls = new Calls();
		CityDistributionApi.getIndexInfo(TaskManager.getInstance(3), app, calls);
		await(calls.done());
		assertEquals(Arrays.asList("pre 15", "error 100"), calls.calls);
	}

	@Test
	public void aTokenTheServerDoesNotKnowEndsInTokenFailure() throws Exception {
		app.setToken("no-such-token");
		Calls calls = new Calls();
		CityDistributionApi.getUserInfo(TaskManager.getInstance(3), app, calls);
		await(calls.done());
		assertEquals(Arrays.asList("pre 3", "tokenFailure"), calls.calls);
	}
}
