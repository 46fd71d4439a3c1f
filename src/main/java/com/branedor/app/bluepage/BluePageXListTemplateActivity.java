/*
 * Abstract list screen that shows BluePage entries in an XListView and leaves paging and the
 * detail action to subclasses through loadPageData and onItemDetailClick. onCreate styles the list
 * and binds a BluePageAdapter, whose loadData forwards every page request to loadPageData. Each
 * row shows avatar, role, company, boss name with ticket count, the address of a site matching
 * toCode and a star rating. At most one row is expanded with detail and call buttons, and tapping
 * a collapsed row moves the expansion there.
 */
package com.branedor.app.bluepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.branedor.lib.R;
import com.branedor.lib.db.city.CityDbManager;
import com.branedor.lib.ui.adapter.BaseXListAdapter;
import com.branedor.lib.ui.titlebar.TitleBarActivity;
import com.branedor.lib.ui.view.xlist.XListView;
import com.branedor.lib.util.ImageUtils;
import com.branedor.lib.util.StringPatternUtil;
import com.branedor.lib.util.UnitTransformUtil;
import com.branedor.xline.model.BluePage;
import com.branedor.xline.model.Site;

/**
 * 蓝页XList模板
 */

public abstract class BluePageXListTemplateActivity extends TitleBarActivity {
	protected BluePageAdapter adapter;
	/**
	 * Built once and shared by all rows, with the default head drawable.
	 */
	private static final DisplayImageOptions options = ImageUtils.getImageOption(0, R.drawable.zxr_default_head);
	/**
	 * Level-2 location code used to pick which site address a row shows; while null no address is
	 * shown.
	 */
	protected String toCode;
	protected void setToCode(String toCode){
		this.toCode = toCode;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xlistview);
		// 5 dp in pixels, used both for the list padding and for the gap between rows.
		int padding = (int) UnitTransformUtil.dip2px(this, 5);
		final XListView listView = (XListView) findViewById(R.id.listView);
		listView.setPadding(padding, padding, padding, padding);
		listView.setDivider(new ColorDrawable(Color.parseColor("#e9e6e2")));
		listView.setDividerHeight(padding);
		adapter = new BluePageAdapter(this);
        adapter.bindToXListView(listView);
    }
	
	/**
	 * Called by the adapter's loadData with its page number and page size.
	 */
	protected abstract void loadPageData(int page, int pageSize);
	
	protected class BluePageAdapter extends BaseXListAdapter<BluePage> {
		/**
		 * Starts at 0, so the first row is expanded before any tap; each row's int position is
		 * compared against it.
		 */
		private long expandedPosition;
		
		public BluePageAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			
			// Recycled rows keep their holder in the tag, so the view lookups run once per
			// inflated row.
			if(convertView == null) {
				convertView = getInflater().inflate(R.layout.zxr_listitem_bluepage, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final BluePage item = (BluePage) getItem(position);
			holder.setContent(item);
			final ViewGroup viewGroup = (ViewGroup) convertView;

			// Rows are recycled, so the expanded part is added or removed on every bind to match
			// this row's state.
			if (position == expandedPosition) {
				// The detail layout is appended only if the row does not already carry it as a
				// second child.
				if (viewGroup.getChildCount() < 2) {
					View layoutExpand = getInflater().inflate(R.layout.zxr_listitem_bluepage_expand, viewGroup, false);
					viewGroup.addView(layoutExpand);
				}

				convertView.findViewById(R.id.tvDetail).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onItemDetailClick(item);
					}
				});
				convertView.findViewById(R.id.tvCall).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The shops_phone event is logged before the number is checked, so taps on
                        // invalid numbers are counted too.
                        MobclickAgent.onEvent(titleBar.getContext(), "shops_phone");
                        // Only numbers that pass StringPatternUtil.isMobile are used; ACTION_CALL
                        // places the call directly instead of opening the dialler.
                        if(TextUtils.isEmpty(item.getBossPhone()) || !StringPatternUtil.isMobile(item.getBossPhone())){
                            Toast.makeText(getBaseContext(), "电话号码无效", Toast.LENGTH_SHORT).show();
                        }else{
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getBossPhone())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                });
				// The expanded row takes no row clicks, so tapping it again keeps it open.
				convertView.setOnClickListener(null);
			} else {
				if (viewGroup.getChildCount() > 1) {
					// Drops every child after the first, turning a recycled expanded view back
					// into a plain row.
					viewGroup.removeViews(1, viewGroup.getChildCount() - 1);
				}

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only one position is stored, so on the refresh the previously expanded
						// row collapses.
						expandedPosition = position;
						notifyDataSetChanged();
					}
				});
			}

			return convertView;
		}

		@Override
		public void loadData(int pageNo, int pageSize) {
			 loadPageData(pageNo, pageSize);
		}
	}
	
	protected abstract void onItemDetailClick(BluePage item);
	
	private class ViewHolder {
		ImageView imgHeadIcon;
		TextView tvRole;
		ImageView imgUnion;
		TextView tvName;
		TextView tvCompany;
		TextView tvAddress;
		RatingBar rbAvargeScore;

		public ViewHolder(View convertView) {
			imgHeadIcon = (ImageView) convertView.findViewById(R.id.imgHeadIcon);
			tvRole = (TextView) convertView.findViewById(R.id.tvRole);
			imgUnion = (ImageView) convertView.findViewById(R.id.imgUnion);
			// <!-- 公司名字 -->
			tvName = (TextView) convertView.findViewById(R.id.tvName);
			// <!-- 老板名字 -->
			tvCompany = (TextView) convertView.findViewById(R.id.tvCompany);
			// <!-- 公司地址 -->
			tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
			// <!-- 评价 -->
			rbAvargeScore = (RatingBar) convertView.findViewById(R.id.rbAvargeScore);
		}

		public void setContent(BluePage item) {
			// Views are reset first because a recycled holder would otherwise still show the
			// previous item.
			imgHeadIcon.setImageResource(R.drawable.zxr_default_head);
			tvRole.setVisibility(View.INVISIBLE);
			rbAvargeScore.setProgress(0);
			imgUnion.setVisibility(View.GONE);

			// <!--头像 -->
			if (item != null) {
				if (!TextUtils.isEmpty(item.getBossAvatarUrl())) {
					ImageLoader.getInstance().displayImage(item.getBossAvatarUrl(), imgHeadIcon, options);
				}
				// <!-- 认证 -->
				if (item.getRelatedCompanyId() != null) {
					tvRole.setVisibility(View.VISIBLE);
					// Shown only for entries with a related company; members and other certified
					// users get different labels.
					tvRole.setText(item.getIsMember() ? "会员用户" : "认证用户");

				}
				// <!-- 公司名字 -->
				tvName.setText(item.getCompanyName());
				// <!-- 老板名字后面有中量 个签-->
				tvCompany.setText(item.getBossName());
				
				if (item.getTicketCount() != null) {
					// A ticket count of 3 appends " (3票)" after the boss name; a null count shows
					// 0.
					tvCompany.append(" (" + item.getTicketCount() + "票)");
				}else{
					tvCompany.append(" (0票)");
				}
				
				tvAddress.setText("");
				// Later matching sites overwrite earlier ones, so the last site whose level-2 code
				// equals toCode wins; with no match the address stays empty.
				if(item.getSiteList() != null){
					for(Site site : item.getSiteList()){
						if(toCode != null
								&& CityDbManager.getInstance().getCodeLevel2(site.getLocationCode()).equals(toCode)){
							tvAddress.setText(site.getAddress());
						}
					}
				}
				// <!-- 评价 -->
				float count = 0;
				if (item.getTicketTransferEvaluation() != null) {
					if (item.getTicketTransferEvaluation().getAverageScore() != null) {
						// The average score is clamped to 0..100 and divided by 20 for a 0..5
						// rating: 87 gives 4.35, 130 gives 5; with no score the bar stays at its
						// reset value.
						float score = Math.max(0, Math.min(item.getTicketTransferEvaluation().getAverageScore().floatValue(), 100));
						count = score / 20;
						rbAvargeScore.setRating(count);
					}
				}

			}
		}

	}
	

}
