/*
 * Shows a group's member list in a pull-to-refresh list and fetches it from the server one page at
 * a time by group id. Pulling down resets to page 1 and replaces the adapter's rows; pulling up
 * moves to the next page and appends. Each non-empty page is also copied into xline ImUser records
 * and stored through ChatConstactsDao under the same group id. Set listOperate before calling
 * loadData: the shared callback reads it to choose between replace and append, and stopLoad reads
 * it to end the matching spinner.
 */
package com.branedor.citydistribution.chat.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.chat.db.dao.ChatConstactsDao;
import com.branedor.citydistribution.chat.ui.adapter.GroupDetailsAdapter;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.model.ImGroup;
import com.branedor.lib.network.model.ImUser;
import com.branedor.lib.network.model.ListDataMode;
import com.branedor.lib.ui.view.xlist.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatGroupDetailsActivity extends TitleBarActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Records asked for per request. A full page turns load-more on, for example 20 records, while
	 * a short one such as 7 turns it off.
	 */
	private static final long PAGE_SIZE = 20;

	private static final int LIST_REFRESH = 0x01;

	private static final int LIST_LOAD = 0x02;

	private String groupId = null;

	private GroupDetailsAdapter groupDetailsAdapter = null;

	private XListView listView = null;

	/**
	 * One-based page number. onLoadMore raises it before the request, and onError lowers it again
	 * so that a retry asks for the same page.
	 */
	private long pageIndex = 1;

	/**
	 * Gesture that started the pending request. Only one value is held, so the most recent gesture
	 * decides how any response in flight is applied.
	 */
	private int listOperate = LIST_REFRESH;

	/**
	 * Time shown as the last refresh. It changes only after a refresh returns members, and it is
	 * displayed at the next pull-down.
	 */
	private long refreshTime = System.currentTimeMillis();

	ImGroup mImGroup;

	private boolean isShowProgress = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.chat_group_details_layout);

		// The group object may be absent; onCreate then falls back to the default title below.
		mImGroup = (ImGroup) this.getIntent().getSerializableExtra(
				"extra.intent.group");

		initUI();

		this.getTitleBar().addRightBtn("聊天设置", 0)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// opens the chat settings fragment
						UiUtil.jumpSimpleFragment(ChatGroupDetailsActivity.this, 6);

					}
				});
		// Clears the title bar's own title, because the overridden setTitle puts the group name on
		// the back text instead.
		this.getTitleBar().setTitle("");
		if (mImGroup != null) {
			setTitle(mImGroup.groupname);
		} else {
			setTitle("好配送");
		}
	}

	private void initUI() {
        // The id is read from its own extra rather than from mImGroup, and it is passed to the API
        // unchanged even when null.
        groupId = this.getIntent().getStringExtra("groupId");

		listView = (XListView) this.findViewById(R.id.listView);
		listView.setXListViewListener(listviewRefreshLis);
		listView.setRefreshTime(formatRefreshTime());
		listView.setDividerHeight(1);
		listView.setDivider(getResources().getDrawable(R.color.gray));

		groupDetailsAdapter = new GroupDetailsAdapter(this);
		listView.setAdapter(groupDetailsAdapter);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a first page shows that more records may exist.
		listView.setPullLoadEnable(false);
		// The first request runs with the default values, page 1 and LIST_REFRESH.
		loadData();
	}

	XListView.IXListViewListener listviewRefreshLis = new XListView.IXListViewListener() {

        /**
         * 下拉刷新
         *
         */
        @Override
        public void onRefresh() {
            // A refresh always restarts from the first page, so the adapter's rows are replaced
            // rather than extended.
            pageIndex = 1;
            listOperate = LIST_REFRESH;
            listView.setRefreshTime(formatRefreshTime());
            loadData();
        }

        /**
         * 上拉加载
         *
         */
        @Override
        public void onLoadMore() {
            // The page is advanced before the request; a failed load undoes this in onError.
            pageIndex++;
            listOperate = LIST_LOAD;
            loadData();

        }

    };

	private void loadData() {
		CityDistributionApi.getListAccountByGroup(getTaskManager(), (ZxrApp)getApplication(), groupId, pageIndex, PAGE_SIZE, new IApiListener() {

            @Override
            public void onTaskPreExecute(int action) {

            }

            @SuppressWarnings("unchecked")
            @Override
            public boolean onSuccess(ResponseResult obj) {
                // Unchecked cast: the response data is assumed to be a page of network ImUser
                // records.
                ListDataMode<ImUser> listDataMode = (ListDataMode<ImUser>) obj.getData();
                ArrayList<ImUser> imUsers = listDataMode.records;
                // A null or empty page leaves the list untouched and turns load-more off. stopLoad
                // still runs, so the spinner ends.
                if (imUsers != null && !imUsers.isEmpty()) {
                    ArrayList<com.branedor.xline.model.ImUser> members = new ArrayList<com.branedor.xline.model.ImUser>();
                    for (ImUser imUser : imUsers) {
                        com.branedor.xline.model.ImUser member = new com.branedor.xline.model.ImUser();
                        // The numeric user id becomes the stored user name as its decimal string.
                        member.setUserName(String.valueOf(imUser.userId));
                        member.setNickName(imUser.nickName);
                        member.setAvatarUrl(imUser.avatarUrl);
                        members.add(member);
                    }
                    // Every non-empty page is saved, whether it came from a refresh or a
                    // load-more, before the adapter is updated.
                    new ChatConstactsDao(ChatGroupDetailsActivity.this).insertImUser(members, groupId);
                    if (listOperate == LIST_REFRESH) {
                        groupDetailsAdapter.setData(imUsers);
                        refreshTime = System.currentTimeMillis();
                    } else {
                        groupDetailsAdapter.addDatas(imUsers);
                    }
                    // An int is compared with the long page size. 20 of 20 records means another
                    // page may exist.
                    if (imUsers.size() >= PAGE_SIZE) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }

                } else {
                    listView.setPullLoadEnable(false);
                }
                stopLoad();
                return true;
            }

            @Override
            public void onError(ResponseResult obj) {
                // Only a failed load-more rolls back the page; a failed refresh is already on page
                // 1.
                if (listOperate == LIST_LOAD) {
                    pageIndex--;
                }
                stopLoad();
            }

            @Override
            public void onCancel(int action) {
            }

            @Override
            public void asyncSuccess(ResponseResult obj) {
            }

            @Override
            public void tokenFailure() {
            }
        });

		isShowProgress = false;

	}

	/**
	 * 停止刷新
	 */
	private void stopLoad() {
		// Stops only the indicator of the gesture recorded in listOperate.
		if (listOperate == LIST_REFRESH) {
			listView.stopRefresh();
		} else if (listOperate == LIST_LOAD) {
			listView.stopLoadMore();
		}
	}

	/**
	 * 获取刷新时间字符串
	 *
	 * @return
	 */
	private String formatRefreshTime() {
		// 24-hour hours and minutes in the default time zone. A new formatter is built on every
		// call.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		return dateFormat.format(new Date(this.refreshTime));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

	}

	@Override
	public void setTitle(CharSequence title) {
		// The title is written to the title bar's left back text view rather than to the default
		// title.
		getTitleBar().getLeftBackTv(-2).setText(title);
	}

}
