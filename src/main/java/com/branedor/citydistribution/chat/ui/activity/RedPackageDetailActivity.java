/*
 * Shows a red packet's sender, message, the current user's share and the list of people who
 * grabbed it, loaded by the redPkgId extra. AndroidAnnotations calls initUI after binding views.
 * It inflates a header, wires its clicks, attaches the adapter, starts the request and tints the
 * status bar. A successful request passes the GroupRedPacket to fillDataToUI. That method fills
 * the header and builds a summary sentence that depends on whether the current user sent the
 * packet and whether every packet was taken. It then hands the grab list to the adapter. The
 * adapter marks the largest share using redPkgNum, which fillDataToUI sets.
 */
package com.branedor.citydistribution.chat.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.chat.ui.adapter.ViewHolder;
import com.branedor.citydistribution.chat.utils.UserCache;
import com.branedor.citydistribution.chat.utils.ZxrChatUtil;
import com.branedor.citydistribution.framwork.activity.BaseActivity;
import com.branedor.citydistribution.ui.activity.AccountActivity;
import com.branedor.citydistribution.ui.activity.HomeActivity;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.GroupRedPacket;
import com.branedor.lib.network.model.ImUser;
import com.branedor.lib.network.model.RedPacket;
import com.branedor.lib.util.DateTimeHelper;
import com.branedor.lib.util.UnitTransformUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.red_pkg_detail_layout)
public class RedPackageDetailActivity extends BaseActivity {
	private ImageView img_avatar = null;
	private TextView tv_avatar_name;
	private TextView tv_red_pkg_content;
	private TextView tv_money;
	private TextView tv_grab_detail;
	private TextView tv_red_describe;
	private RedPkgDetailAdapter adapter = null;
	private DisplayImageOptions options = null;
	@ViewById
	ListView lv_grab_red_pkg;
	/**
	 * Injected from the intent extras; it is sent to the server as a decimal string.
	 */
	@Extra
	long redPkgId;
	/**
	 * Total number of packets from the response. The adapter compares it with its row count to
	 * decide whether all packets were taken.
	 */
	private long redPkgNum =0;
	private LinearLayout ll_money =null;
	View backView ;



	@AfterViews
	void initUI() {
		// An empty or failing avatar URL shows the default avatar.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar).build();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header is inflated without a parent and added as a list header, so it scrolls with
		// the rows.
		View vHeader = inflater.inflate(R.layout.red_package_detail_head_item, null);

		img_avatar = (ImageView) vHeader.findViewById(R.id.img_avatar);
		tv_avatar_name = (TextView) vHeader.findViewById(R.id.tv_avatar_name);
		tv_red_pkg_content = (TextView) vHeader.findViewById(R.id.tv_red_pkg_content);
		tv_money = (TextView) vHeader.findViewById(R.id.tv_money);
		tv_grab_detail = (TextView)vHeader.findViewById(R.id.tv_grab_detail);
		tv_red_describe = (TextView)vHeader.findViewById(R.id.tv_red_describe);
		ll_money  = (LinearLayout)vHeader.findViewById(R.id.ll_money);
		ll_money.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent accountRewards = new Intent(RedPackageDetailActivity.this, HomeActivity.class);
					startActivity(accountRewards);
			}
		});
		backView = vHeader.findViewById(R.id.tv_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The header is added before setAdapter, which older Android versions require.
		lv_grab_red_pkg.addHeaderView(vHeader);
		lv_grab_red_pkg.setOnScrollListener(new ListViewScrollListener());


		adapter = new RedPkgDetailAdapter(this);
		lv_grab_red_pkg.setAdapter(adapter);
		tv_red_describe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(RedPackageDetailActivity.this, AccountActivity.class);
					RedPackageDetailActivity.this.startActivity(intent);
			}
		});
		loadData();
		// Must run after backView is assigned above, because setSystemBarTint pads that view.
		setSystemBarTint(R.color.c_f8803f);

	}

	// ==========================================================================================
	// ApiListener
	private void loadData() {
		CityDistributionApi.queryRedPackageByid(getTaskManager(), (ZxrApp) getApplication(), java.lang.String.valueOf(redPkgId), new IApiListener() {

			@Override
			public void onTaskPreExecute(int action) {

			}

			@Override
			public boolean onSuccess(ResponseResult responseResult) {
				// A null result is accepted here and ignored by fillDataToUI.
				GroupRedPacket groupRedPacket = (GroupRedPacket) responseResult.getData();
				fillDataToUI(groupRedPacket);
				return true;
			}

			@Override
			public void onError(ResponseResult responseResult) {

			}

			@Override
			public void asyncSuccess(ResponseResult responseResult) {

			}

			@Override
			public void onCancel(int action) {

			}

			@Override
			public void tokenFailure() {

			}
		});

	}

	// ==========================================================================================

	private void fillDataToUI(GroupRedPacket info) {
		if (info == null) {
			return;
		}
		try {
			ImUser redUser = info.giveImUser;
			// Without a sender, nothing is filled in, not even the grab list.
			if (redUser == null) {
				return;
			}

			ImageLoader.getInstance().displayImage(redUser.avatarUrl,
					img_avatar, options);
			tv_avatar_name.setText(getString(R.string.who_red, redUser.nickName));
			tv_red_pkg_content.setText(info.remark);
			// When the packet has been grabbed, the amount and its link are shown. Otherwise the
			// whole money row is hidden.
			if(info.isSecKilled){
				tv_money.setVisibility(View.VISIBLE);
				tv_red_describe.setVisibility(View.VISIBLE);
				// Looks up the current user's own packet among those grabbed. If there is none,
				// tv_money keeps its layout text.
				RedPacket ownRedPackage = ZxrChatUtil.getOwnRedPackage(info.seckillRedPacketList, (CityDistributionApplication)getApplication());
				if(ownRedPackage!=null){
					String redMoney=UnitTransformUtil.cent2unit(ownRedPackage.money, 2);
					String money = getString(R.string.red_pkg_money, redMoney);
					// The spans assume the formatted string starts with the amount. If redMoney
					// has 5 characters, characters 0 to 4 get 42dp and the rest get 16dp.
					SpannableString sp = new SpannableString(money);
					sp.setSpan(new AbsoluteSizeSpan(42,true), 0, redMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //前缀默认大小。
					sp.setSpan(new AbsoluteSizeSpan(16,true), redMoney.length(), money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv_money.setText(sp);
				}
			}else {
				ll_money.setVisibility(View.GONE);
			}
			String content ;
			redPkgNum = info.count;
			List<RedPacket> seckillRedPacketList=info.seckillRedPacketList;
			long userId = UserCache.getUserId();

			long giveUserId= redUser.userId;//红包发送者ID
			long packageCount = info.count;//红包个数
			long packageMoney = info.totalMoney;//红包总金额
			String packageMoneyStr = UnitTransformUtil.cent2unit(packageMoney, 2);
			long receiveCount = seckillRedPacketList.size();
			// Time taken to empty the packet. It stays 0 when either timestamp is missing.
			long timeDiff=0;
			if(info.seckillEndTime!=null&&info.giveTime!=null){
				timeDiff = info.seckillEndTime.getTime()-info.giveTime.getTime();
			}
			// Compares the cached current user id with the sender's id to choose the sender's
			// wording.
			if(userId==giveUserId){//自己发出的红包
				long receiveMoney=0;
				// Adds up the cents grabbed so far and skips null entries.
				for(RedPacket redPacket:seckillRedPacketList){
					if(redPacket!=null){
						receiveMoney+=redPacket.money;
					}
				}
				// With 5 packets and 5 grabbed, the text is the finished message with the total
				// and the time taken. With 3 of 5 grabbed, it shows progress and the sum received.
				if(packageCount==receiveCount){
					content = getString(R.string.red_pkg_send_finish, packageCount, packageMoneyStr, DateTimeHelper.getMillTimeDescibption(timeDiff));
				}else {
					content = getString(R.string.red_pkg_send, receiveCount, packageCount, UnitTransformUtil.cent2unit(receiveMoney, 2), packageMoneyStr);

				}
			}else {//自己未发出
				if(packageCount==receiveCount){
					content = getString(R.string.red_pkg_receiver_finish, packageCount, DateTimeHelper.getMillTimeDescibption(timeDiff));
				}else {
					content = getString(R.string.red_pkg_receiver, receiveCount, packageCount);
				}

			}
			tv_grab_detail.setText(content);
			// setData also recomputes the largest share used for the badge.
			adapter.setData(info.seckillRedPacketList);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ==========================================================================================
	// ListViewScrollListener
	private class ListViewScrollListener implements OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:

					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					break;

				default:
					break;
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}

	}

	// ==========================================================================================
	// RedPkgDetailAdapter
	private class RedPkgDetailAdapter extends BaseAdapter {
		/**
		 * Grab with the largest amount. It is kept from an earlier list when a new list is empty.
		 */
		private RedPacket maxRedPacket = null;
		private Context mContext = null;
		private List<RedPacket> mRedPackets = null;

		public RedPkgDetailAdapter(Context context) {
			mContext = context;
			setData(null);
		}
		@Override
		public int getCount() {
			// Relies on mRedPackets being non-null; the constructor's setData call gives it an
			// empty list.
			return mRedPackets.size();
		}

		@Override
		public RedPacket getItem(int position) {
			return mRedPackets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(mContext,R.layout.red_pkg_detail_item, null);
			}
			ImageView img_avatar = ViewHolder.get(convertView,R.id.img_avatar);
			TextView tv_avatar_name =ViewHolder.get(convertView, R.id.tv_avatar_name);
			TextView tv_money = ViewHolder.get(convertView, R.id.tv_money);
			TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
			TextView tv_money_max= ViewHolder.get(convertView, R.id.tv_money_max);
			RedPacket redPacket = mRedPackets.get(position);
			// A null entry skips all binding for that row.
			if(redPacket!=null){
				ImUser imUser =redPacket.receiveImUser;
				if(imUser!=null){
					ImageLoader.getInstance().displayImage(imUser.avatarUrl,img_avatar, options);
					tv_avatar_name.setText(imUser.nickName);
					tv_money.setText(getString(R.string.red_pkg_money, UnitTransformUtil.cent2unit(redPacket.money, 2)));
					tv_time.setText(DateTimeHelper.getYMDhms(redPacket.receiveTime));

				}
				// Example: with 5 of 5 packets taken, every row whose amount equals the maximum
				// shows the badge, so ties all show it. Before that, the badge visibility is not
				// set here.
				if(maxRedPacket!=null&&redPkgNum==getCount()){//红包领取完成了才出
					if(redPacket.money==maxRedPacket.money){
						tv_money_max.setVisibility(View.VISIBLE);
					}else {
						tv_money_max.setVisibility(View.GONE);

					}
				}
			}
			return convertView;
		}
		/**
		 * The first call, from the constructor, finds the field null and creates an empty list.
		 * Each later call replaces the list with the one given.
		 */
		public void setData(List<RedPacket> redPackets){
			if(mRedPackets==null){
				mRedPackets = new ArrayList<RedPacket>(0);
			}else {
				mRedPackets=redPackets;
			}
			paseMaxMoney(mRedPackets);
		}
		private void paseMaxMoney(List<RedPacket> redPackets){
			if(redPackets!=null&&!redPackets.isEmpty()){
				// Collections.max throws on an empty list, hence the guard above.
				maxRedPacket = Collections.max(redPackets,comparator);
			}
		}

		/**
		 * 比较两个红包价格
		 */
		Comparator<RedPacket> comparator = new Comparator<RedPacket>() {
			@Override
			public int compare(RedPacket lhs, RedPacket rhs) {
				long l = lhs.money;
				long r = rhs.money;
				if (l>r){
					return 1;
				} else if (l<r){
					return -1;
				}
					return 0;
				}
			};
	}
	/**
	 * 设置沉浸模式及颜色
	 *
	 * @param colorRes
	 */
	public void setSystemBarTint(int colorRes) {
		// Translucent status is requested only on API 19 (KitKat) and above. Tinting is applied on
		// every version.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(colorRes);
		// Pads the back view's top by the status bar inset so that it sits below the tinted bar.
		backView.setPadding(0, tintManager.getConfig().getPixelInsetTop(false), 0, 0);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// true sets the translucent-status flag on the window and false clears it. Other flags
		// keep their values.
		int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
