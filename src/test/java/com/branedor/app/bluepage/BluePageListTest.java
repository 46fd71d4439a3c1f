/*
 * Tests a paged company directory built on BluePageXListTemplateActivity, using a subclass that
 * serves 25 in-memory companies. Before each test, fillDirectory rebuilds the static list. Every
 * company gets two sites, the Shenzhen one listed before the Guangzhou one, and an average score
 * of 80. Directory's onCreate sets the wanted city code and refreshes the adapter, whose data
 * comes only from loadPageData; the first load yields 20 rows. The test then checks the first
 * row's texts, its rating, and its detail and call actions. Last, the footer's load-more should
 * bring the remaining five and then hide.
 */
package com.branedor.app.bluepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branedor.app.LibSession;
import com.branedor.lib.R;
import com.branedor.lib.ui.view.xlist.XListView;
import com.branedor.xline.model.BluePage;
import com.branedor.xline.model.Site;
import com.branedor.xline.model.TicketTransferEvaluation;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class BluePageListTest extends LibSession.SignedIn {

	/** A directory screen as a subclass of the template makes one: companies serving Guangzhou, in pages. */
	public static class Directory extends BluePageXListTemplateActivity {
		/**
		 * Static, so the activity Robolectric creates sees what the test filled. It is cleared and
		 * refilled before each test.
		 */
		static final List<BluePage> COMPANIES = new ArrayList<BluePage>();
		/**
		 * Holds the item whose detail was last opened, so the test can check it by identity.
		 */
		BluePage detailShown;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The wanted city's code. A row shows the address of its site in this city, here the
			// Guangzhou one.
			setToCode("00290");
			adapter.refresh();
		}

		@Override
		protected void loadPageData(int page, int pageSize) {
			// Pages start at 1, and from is clamped to the list size, so a page past the end gives
			// an empty slice. With 25 companies and 20 per page, page 1 covers 0–20 and page 2
			// covers 20–25.
			int from = Math.min((page - 1) * pageSize, COMPANIES.size());
			// subList is a view of the static list, so it is copied before being handed over. The
			// total of 25 is passed along with each page.
			adapter.addData(new ArrayList<BluePage>(COMPANIES.subList(from, Math.min(from + pageSize, COMPANIES.size()))),
					COMPANIES.size());
			adapter.stopRefreshing();
		}

		@Override
		protected void onItemDetailClick(BluePage item) {
			detailShown = item;
		}
	}

	@Before
	public void fillDirectory() {
		// Cleared first because the list is static and would otherwise grow by 25 for every test.
		Directory.COMPANIES.clear();
		for (int i = 1; i <= 25; i++) {
			BluePage p = new BluePage();
			p.setCompanyName("物流公司" + i);
			p.setBossName("老板" + i);
			// The phone ends in the zero-padded index; for example, i=1 gives 13900000001, which
			// the call intent checks.
			p.setBossPhone("1390000" + String.format("%04d", i));
			// The ticket count equals the index, so row 1 reads "老板1 (1票)".
			p.setTicketCount((long) i);
			Site site = new Site();
			site.setLocationCode("02911"); // 南山区, in 深圳市
			site.setAddress("深圳南山" + i + "号");
			Site gz = new Site();
			gz.setLocationCode("02901"); // 天河区, in 广州市
			gz.setAddress("广州天河" + i + "号");
			List<Site> sites = new ArrayList<Site>();
			// The Guangzhou site comes second, so the row has to pick it by code, not by position.
			Collections.addAll(sites, site, gz);
			p.setSiteList(sites);
			TicketTransferEvaluation e = new TicketTransferEvaluation();
			// Every company scores 80, which the row shows as 4 stars.
			e.setAverageScore(80d);
			p.setTicketTransferEvaluation(e);
			Directory.COMPANIES.add(p);
		}
	}

	@Test
	public void pagesRowsAndTheExpandedRow() {
		Directory act = Robolectric.buildActivity(Directory.class).setup().get();
		XListView list = (XListView) act.findViewById(R.id.listView);
		// The first page holds 20 of the 25 companies.
		assertEquals(20, act.adapter.getCount());

		// the first row is open: name, boss with ticket count, the site in the wanted city, 80 → 4 stars
		ViewGroup row = (ViewGroup) act.adapter.getView(0, null, list);
		assertEquals("物流公司1", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
		assertEquals("老板1 (1票)", ((TextView) row.findViewById(R.id.tvCompany)).getText().toString());
		assertEquals("广州天河1号", ((TextView) row.findViewById(R.id.tvAddress)).getText().toString());
		assertEquals(4f, ((RatingBar) row.findViewById(R.id.rbAvargeScore)).getRating(), 0.01f);
		// Detail hands over the row's own item object, checked with assertSame.
		row.findViewById(R.id.tvDetail).performClick();
		assertSame(Directory.COMPANIES.get(0), act.detailShown);
		// Call starts an ACTION_CALL intent with the boss's phone as a tel: URI.
		row.findViewById(R.id.tvCall).performClick();
		Intent call = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());

		// load-more (the footer) brings the last 5, then there is no more
		View footer = list.findViewById(R.id.xlistview_footer_content);
		// The footer is visible while more companies remain.
		assertEquals(View.VISIBLE, footer.getVisibility());
		// After the click and a looper pass, all 25 are loaded and the footer is gone.
		footer.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(25, act.adapter.getCount());
		assertEquals(View.GONE, footer.getVisibility());
	}
}
