/*
 * Shows the signed-in driver's evaluation page: a header with avatar, name, verification status
 * and car details, above a list of ratings left for the driver. findView binds the header views,
 * fills name and avatar from the cached MyUser, then calls initDriverInfo, whose two requests fill
 * the verification label and the car fields from their callbacks. Each onStart calls loadPageData,
 * which fetches the evaluation list and installs a new CommentAdapter. Updates from the user-info
 * callback are posted through the shared handler, which also ends the timed pull-to-refresh
 * gesture.
 */
package com.branedor.citydistribution.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.SwitchImageLoader;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.fragment.SimpleFragment;
import com.branedor.citydistribution.modle.MyUser;
import com.branedor.citydistribution.ui.activity.SplashActivity;
import com.branedor.citydistribution.ui.widget.CircleImageView;
import com.branedor.citydistribution.ui.widget.FlowLayout;
import com.branedor.citydistribution.ui.widget.MongoPullToRefreshOrLoadMoreListView;
import com.branedor.citydistribution.ui.widget.MyRatingBar;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.OrderEvaluateOutput;
import com.branedor.lib.network.model.UserCarInfo;
import com.branedor.lib.network.model.UserInfo;

import java.util.ArrayList;

/**
 * 
 * @description 我的评价
 * @filename MineEvaluateFragment.java
 */
public class MineEvaluateFragment extends SimpleFragment {

	/**
	 * Holds the inflated layout; findView reads every view from it, so createView must have run
	 * first.
	 */
	private View contentView;

	private MongoPullToRefreshOrLoadMoreListView mListComments;
	private ArrayList<String> demos = new ArrayList<String>();
	private CommentAdapter mAdapter;
	private FrameLayout mRelaList;
	private static final int REFRESHCOMPLETE = 0;
	private CircleImageView mImgHeadIcon;
	private TextView mTxtDriverName;
	private TextView mTxtCredit;
	private TextView mTxtJiashi;
	private TextView mTxtYunying;
	private TextView mTxtXingshi;
	private TextView mTxtCarType;
	private TextView mTxtCarNum;

	/**
	 * Set in the user-info callback just before the runnable that reads it is posted.
	 */
	private UserInfo mUserInfo;
	private TextView mTxtAuth;

	@Override
	public int getTitle() {
		return R.string.evaluation;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		contentView = inflater.inflate(R.layout.fragment_mine_evaluate,
				container, false);
		return contentView;
	}

	@Override
	public void onStart() {
		super.onStart();
		loadPageData();
	}

	/**
	 * Fires two independent requests; they may complete in either order, and each callback writes
	 * only to its own header views.
	 */
	private void initDriverInfo() {
		CityDistributionApi.getUserInfo(getTaskManager(),
				(ZxrApp) getActivity().getApplication(), new IApiListener() {
					@Override
					public boolean onSuccess(ResponseResult obj) {
						return true;
					}

					// An expired token clears the stored token, shows a toast and restarts at
					// SplashActivity; CLEAR_TASK together with NEW_TASK drops the current task's
					// activities so Back cannot return here, and this activity is finished as
					// well.
					@Override
					public void tokenFailure() {
						((CityDistributionApplication) getActivity().getApplication())
								.setToken("");
						UiUtil.showToast(getActivity(), "登录信息已失效，请重新登录");
						Intent intent = new Intent(getActivity(),
								SplashActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						getActivity().finish();
					}

					@Override
					public void onError(ResponseResult obj) {

					}

					@Override
					public void onCancel(int action) {

					}

					@Override
					public void onTaskPreExecute(int action) {

					}

					@Override
					public void asyncSuccess(ResponseResult obj) {
						// Expects obj.data to be a UserInfo with a non-null baseInfo, since both
						// the alias binding and the state switch read it.
						UserInfo userInfo = (UserInfo) obj.data;
						CityDistributionApplication application = ((CityDistributionApplication) getActivity()
								.getApplication());
						// Binds the push alias to the driver's mobile number; the boolean result
						// is only logged.
						boolean refult = PushManager.getInstance().bindAlias(
								getActivity().getApplicationContext(),
								userInfo.baseInfo.mobileNum);
						LogUtil.LogD("refult :" + refult);
						mUserInfo = userInfo;
						// The view changes are posted to handler, which is bound to the looper of
						// the thread that built the fragment, instead of running directly in this
						// callback.
						handler.post(new Runnable() {
							@Override
							public void run() {
								// States 0, 2 and 3 show the not-verified text; only state 10
								// shows the verified text and reveals the four proof views hidden
								// in findView; any other state leaves the label as laid out.
								switch (mUserInfo.baseInfo.state) {
								case 0:
									mTxtAuth.setText(R.string.mine_auth_no);
									break;
								case 2:
									mTxtAuth.setText(R.string.mine_auth_no);
									break;
								case 3:
									mTxtAuth.setText(R.string.mine_auth_no);
									break;
								case 10:
									mTxtAuth.setText(R.string.mine_auth_ok);
									makeProofVisible(View.VISIBLE);
									break;

								default:
									break;
								}
							}
						});
					}
				});

		CityDistributionApi.getUserCarInfo(getTaskManager(),
				(ZxrApp) getActivity().getApplicationContext(),
				new IApiListener() {
					@Override
					public boolean onSuccess(ResponseResult obj) {
						UserCarInfo userCarInfo = (UserCarInfo) obj.getData();
						// A driver with no car yet gets no data, as in the other car views.
						if (userCarInfo != null) {
							mTxtCarNum.setText(userCarInfo.carNum);
							mTxtCarType.setText(userCarInfo.typeName);
						}
						return true;
					}

					// Same expired-token handling as the user-info request.
					@Override
					public void tokenFailure() {
						((CityDistributionApplication) getActivity().getApplication())
								.setToken("");
						UiUtil.showToast(getActivity(), "登录信息已失效，请重新登录");
						Intent intent = new Intent(getActivity(),
								SplashActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						getActivity().finish();
					}

					@Override
					public void onError(ResponseResult obj) {

					}

					@Override
					public void onCancel(int action) {

					}

					@Override
					public void onTaskPreExecute(int action) {
					}

					@Override
					public void asyncSuccess(ResponseResult obj) {
					}
				});
	}

	@Override
	protected void loadPageData() {
		// Sets view state 1 before the request; the callbacks then move between states 3, 2 and 1
		// as the task starts, returns data, or returns nothing.
		showView(1);
		CityDistributionApi.getMineEvaluationList(getTaskManager(),
				(ZxrApp) getActivity().getApplicationContext(),
				new IApiListener() {
					@Override
					public boolean onSuccess(ResponseResult obj) {
						// The response can arrive after the fragment is detached; isAdded guards
						// every view change, and a detached fragment returns false without
						// touching anything.
						if (isAdded()) {
							ArrayList<OrderEvaluateOutput> datas = (ArrayList<OrderEvaluateOutput>) obj
									.getData();
							// A non-empty list shows state 2 and installs a fresh CommentAdapter
							// on each load instead of updating the old one; a null or empty list
							// falls back to state 1 and returns false.
							if (datas != null && datas.size() > 0) {
								showView(2);
								mAdapter = new CommentAdapter(datas);
								mListComments.setAdapter(mAdapter);
								return true;
							} else
								showView(1);
						}
						return false;
					}

					@Override
					public void tokenFailure() {
						((CityDistributionApplication) getActivity().getApplication())
								.setToken("");
						UiUtil.showToast(getActivity(), "登录信息已失效，请重新登录");
						Intent intent = new Intent(getActivity(),
								SplashActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						getActivity().finish();
					}

					@Override
					public void onError(ResponseResult obj) {
						// Errors return to state 1 and toast the server's message, again only
						// while attached.
						if (isAdded()) {
							showView(1);
							UiUtil.showToast(getActivity(), obj.getMessage());
						}
					}

					@Override
					public void onCancel(int action) {
					}

					@Override
					public void onTaskPreExecute(int action) {
						showView(3);
					}

					@Override
					public void asyncSuccess(ResponseResult obj) {
					}
				});
	}

	@Override
	protected void findView() {
		mTxtDriverName = (TextView) contentView.findViewById(R.id.tv_name1);
		mImgHeadIcon = (CircleImageView) contentView
				.findViewById(R.id.head_c_iv);
		mListComments = (MongoPullToRefreshOrLoadMoreListView) contentView
				.findViewById(R.id.list_comments);
		mRelaList = (FrameLayout) contentView.findViewById(R.id.rela_list);
		mTxtCredit = (TextView) contentView.findViewById(R.id.txt_credit);
		mTxtJiashi = (TextView) contentView.findViewById(R.id.txt_jiashi);
		mTxtXingshi = (TextView) contentView.findViewById(R.id.txt_xingshi);
		mTxtYunying = (TextView) contentView.findViewById(R.id.txt_yunying);
		mTxtAuth = (TextView) contentView.findViewById(R.id.txt_auth);
		mTxtCarType = (TextView) contentView.findViewById(R.id.txt_carType);
		mTxtCarNum = (TextView) contentView.findViewById(R.id.txt_carNum);
		// Proof views start INVISIBLE, which keeps their layout space, until a user state of 10
		// reveals them.
		makeProofVisible(View.INVISIBLE);

		MyUser myUser = ((CityDistributionApplication) getActivity()
				.getApplication()).getMyUser();
		// With no cached user the header keeps its layout defaults; an empty head_img skips
		// loading, so the placeholder stays.
		if (myUser != null) {
			if (!TextUtils.isEmpty(myUser.head_img))
				SwitchImageLoader.getInstance().displayImage(myUser.head_img,
						mImgHeadIcon,
						SwitchImageLoader
								.getDisplayOptions(R.drawable.header_phote));
			mTxtDriverName.setText(myUser.name);
		}
		// Runs only after every header view is bound, because both request callbacks write into
		// those fields.
		initDriverInfo();
	}

	private void makeProofVisible(int visibility) {
		mTxtCredit.setVisibility(visibility);
		mTxtJiashi.setVisibility(visibility);
		mTxtXingshi.setVisibility(visibility);
		mTxtYunying.setVisibility(visibility);
	}

	@Override
	protected FrameLayout getContentView() {
		return mRelaList;
	}

	@Override
	protected View getDateView() {
		return mListComments;
	}

	@Override
	protected void setOnClickListener() {
		mListComments
				.setOnRefreshListener(new MongoPullToRefreshOrLoadMoreListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Refresh does not reload data: a background thread waits one second, then
						// sends REFRESHCOMPLETE so the handler ends the gesture on its own thread.
						new Thread() {
							@Override
							public void run() {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								handler.sendEmptyMessage(REFRESHCOMPLETE);
							}
						}.start();
					}
				});
		mListComments.setCanRefresh(false);
	}

	/**
	 * Binds each OrderEvaluateOutput to a list row through ViewHolder; it keeps the list it was
	 * given by reference.
	 */
	class CommentAdapter extends BaseAdapter {
		private ArrayList<OrderEvaluateOutput> comments;

		public CommentAdapter(ArrayList<OrderEvaluateOutput> comments) {
			this.comments = comments;
		}

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, boxed as an Integer, not the evaluation object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			OrderEvaluateOutput orderEvaluateOutput = comments.get(position);
			ViewHolder viewHolder;
			// Only a new row is inflated and has its children looked up; a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.list_item_driver_comment, null);
				viewHolder = new ViewHolder();
				viewHolder.mImgHeadIcon = (CircleImageView) convertView
						.findViewById(R.id.img_headIcon);
				viewHolder.ratingBar = (MyRatingBar) convertView
						.findViewById(R.id.bar_rating);
				viewHolder.mTxtComment = (TextView) convertView
						.findViewById(R.id.txt_comment);
				viewHolder.mTxtDate = (TextView) convertView
						.findViewById(R.id.txt_date);
				viewHolder.mTxtSource = (TextView) convertView
						.findViewById(R.id.txt_source);
				viewHolder.mFlowLayout = (FlowLayout) convertView
						.findViewById(R.id.flow);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Dividing by 100f makes the division floating-point before scaling by 5: rank 80
			// gives 0.8 × 5 = 4.0 stars, rank 50 gives 2.5.
			float rank = (orderEvaluateOutput.rank / 100f) * 5;
			viewHolder.ratingBar.setRating(rank, 0);
			// Visibility is set in both branches because a recycled row may still carry the
			// previous item's state.
			if (!TextUtils.isEmpty(orderEvaluateOutput.detail)) {
				viewHolder.mTxtComment.setVisibility(View.VISIBLE);
				viewHolder.mTxtComment.setText(orderEvaluateOutput.detail);
			} else {
				viewHolder.mTxtComment.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(orderEvaluateOutput.tags)) {
				viewHolder.mFlowLayout.setVisibility(View.VISIBLE);
				// Removes tags left by the previous item bound to this recycled row before the new
				// ones are added.
				viewHolder.mFlowLayout.removeAllViews();
				try {
					// Splits on commas: "a,b" yields two tags; String.split drops trailing empty
					// strings, so "a,b," also yields two, while "a,,b" adds an empty middle tag.
					String[] tagArray = orderEvaluateOutput.tags.split(",");
					for (int i = 0; i < tagArray.length; i++) {
						addTag(viewHolder.mFlowLayout, tagArray[i]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				viewHolder.mFlowLayout.setVisibility(View.GONE);
			}
			viewHolder.mTxtDate.setText(orderEvaluateOutput.created);
			// Reads user.headPic and user.uname, so each evaluation needs a non-null user.
			SwitchImageLoader.getInstance().displayImage(
					orderEvaluateOutput.user.headPic,
					viewHolder.mImgHeadIcon,
					SwitchImageLoader
							.getDisplayOptions(R.drawable.header_phote));

			viewHolder.mTxtSource.setText(orderEvaluateOutput.user.uname);
			return convertView;
		}
	}

	/**
	 * Caches a row's child views in the row's tag so getView skips findViewById when the row is
	 * reused.
	 */
	class ViewHolder {
		CircleImageView mImgHeadIcon;
		MyRatingBar ratingBar;
		TextView mTxtComment;
		TextView mTxtDate;
		TextView mTxtSource;
		FlowLayout mFlowLayout;
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only REFRESHCOMPLETE is handled; other message codes are ignored.
			switch (msg.what) {
			case REFRESHCOMPLETE:
				mListComments.onRefreshComplete();
				break;
			}

		}
	};

	private void addTag(FlowLayout mParent, String tag) {
		TextView tagView = new TextView(getActivity());
		tagView.setBackgroundResource(R.drawable.bg_tag);
		// setPadding and the margins below take raw pixels, not dp, so tag spacing varies with
		// screen density.
		tagView.setPadding(10, 0, 10, 0);
		tagView.setTextColor(getActivity().getResources().getColor(
				R.color.gray_text));
		tagView.setText(tag);

		FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Right and bottom margins keep neighbouring tags apart across and between FlowLayout
		// rows.
		layoutParams.rightMargin = 20;
		layoutParams.bottomMargin = 20;

		mParent.addView(tagView, layoutParams);
	}
}
