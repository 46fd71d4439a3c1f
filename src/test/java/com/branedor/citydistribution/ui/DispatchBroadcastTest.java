/*
 * A running WebViewActivity receives ACTION_DISPATCH_CASE twice, and the test checks the popup
 * window that each broadcast shows. The listener goes on the first window only after it shows, so
 * the counter counts only what the second broadcast does to it. Each send is followed by idling
 * the main looper, so the receiver has run before anything is checked.
 */
package com.branedor.citydistribution.ui;

import android.content.Intent;
import android.os.Looper;

import com.branedor.citydistribution.framwork.activity.BaseActivity;
import com.branedor.citydistribution.ui.activity.WebViewActivity;
import com.branedor.citydistribution.ui.widget.DispatchWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LocalServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A dispatch broadcast pops the full-screen window; the next one closes it, and its listener
 * hears that as a cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchBroadcastTest extends LocalServerTest {

	@Test
	public void aNewDispatchClosesTheEarlierWindowAsCancelled() {
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra(WebViewActivity.INTENT_URL, "http://127.0.0.1/")).setup().get();
		page.sendBroadcast(new Intent(BaseActivity.ACTION_DISPATCH_CASE));
		shadowOf(Looper.getMainLooper()).idle();
		// The app's latest popup window is the one this broadcast opened.
		DispatchWindow first = (DispatchWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(first.isShowing());
		// A one-element array lets the anonymous listener change a count the test can read.
		final int[] cancelled = {0};
		first.setOnExecuteListener(new DispatchWindow.OnExecuteListener() {
			@Override
			public void accept() {
			}

			@Override
			public void cancel() {
				cancelled[0]++;
			}
		});

		page.sendBroadcast(new Intent(BaseActivity.ACTION_DISPATCH_CASE));
		shadowOf(Looper.getMainLooper()).idle();
		// A window shows again, and cancel has run exactly once, so the first window was closed
		// through its cancel path.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertEquals(1, cancelled[0]);
	}
}
