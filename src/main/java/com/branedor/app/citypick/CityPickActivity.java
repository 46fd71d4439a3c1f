/*
 * Lets the user pick a region by drilling down through four levels (province, city, district,
 * town) in a tabbed grid, or by a name search of the local city table, and returns the chosen
 * Tbl_cityinfo to the caller under RESULT_CITY. Clicking a grid item stores it in selectedCity and
 * moves to the next tab, and the tab listener then reloads the adapter from that selection, so the
 * tab bar drives every reload. selectedCity is shared by the tab listener, the item click, the
 * search dialog and the confirm button. When the caller sets EXTRA_COMMON_QUERY, a remote call
 * also fills a grid of frequently used locations, and tapping one of those returns at once.
 * Confirm only returns a result if the selection is at least as deep as the level asked for by
 * EXTRA_LEVEL_ID.
 */
package com.branedor.app.citypick;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.branedor.app.ZxrApp;
import com.branedor.lib.R;
import com.branedor.lib.db.city.CityDbManager;
import com.branedor.lib.db.city.Tbl_cityinfo;
import com.branedor.lib.db.orm.ORMDao;
import com.branedor.lib.rpc.RpcInvokeOperation;
import com.branedor.lib.rpc.UIListCallBack;
import com.branedor.lib.ui.AbsoluteGridView;
import com.branedor.lib.ui.titlebar.TitleBarActivity;
import com.branedor.lib.ui.view.IOSTabBar;
import com.branedor.lib.ui.view.SearchBar;
import com.branedor.xline.model.LocationFrequency;
import com.branedor.xline.service.CustomerService;

import java.util.List;

public class CityPickActivity extends TitleBarActivity {

    private CityPickAdapter adapter;

    private int maxLevelId = 2;

    private GridView gridView;


    /**
     * Used only by the name search; the drill-down grid gets its rows through CityPickAdapter.
     */
    private final ORMDao<Tbl_cityinfo> cityDao = CityDbManager.getCityInfoORM();
    /**
     * Null until the user clicks an item or a search result; it is both the parent the adapter
     * filters on and the value returned on confirm.
     */
    private Tbl_cityinfo selectedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zxr_activity_city_pick);

        setTitle("选择城市");
        titleBar.addRightText("确认");
        // The frequent-locations section stays hidden unless the caller asks for it, and then uses
        // the phone number from EXTRA_COMMON_PHONE.
        if (getIntent().getBooleanExtra(EXTRA_COMMON_QUERY, false)) {
            findViewById(R.id.layCommonLocation).setVisibility(View.VISIBLE);
            queryCommonLocation(getIntent().getStringExtra(EXTRA_COMMON_PHONE),
                    (AbsoluteGridView) findViewById(R.id.gridView2));
        }
        new SearchBar(this).setOnSearchListener(
                new SearchBar.OnSearchListener() {
                    public void onSearch(String query) {
                        // Empty queries are ignored; the condition is a prefix match, so "ab"
                        // matches names starting with "ab".
                        if (!TextUtils.isEmpty(query)) {
                            // 转义单引号，避免拼接进查询条件时破坏语句
                            onSearchResult(cityDao.query("name LIKE '" + query.replace("'", "''") + "%'", null, null,
                                    null, null));
                        }
                    }
                });
        headBar = (IOSTabBar) findViewById(R.id.headBar);
        headBar.setTabs("省份", "城市", "区县", "乡/镇");
        headBar.setOnTabChangedListener(onAreaLevelChange);
        adapter = new CityPickAdapter(this);
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(onItemClick);
        gridView.setAdapter(adapter);
        tvCityPickResult = (TextView) findViewById(R.id.tvCityPickResult);
        // Defaults to level 2 (city) when the caller passes no required level.
        exceptedLevelId = getIntent().getIntExtra(EXTRA_LEVEL_ID, 2);
        // Selecting the first tab fires onAreaLevelChange, which loads the provinces; it has to
        // run after the adapter and grid above are set up because the listener uses both.
        headBar.setTabSelection(0);
    }

    @Override
    public void onTitleRightClick(View view) {
        if (selectedCity == null) {
            Toast.makeText(getBaseContext(), "你还没有选择城市", Toast.LENGTH_SHORT).show();
        } else {
            // levelId is kept as a string, so it is parsed here to compare with the required
            // level.
            int selectedLevel = Integer.parseInt(selectedCity.levelId);
            if (exceptedLevelId == 2 && selectedCity.name.endsWith("市")) {// 单独处理北京市，天津市 等市级直辖市
                Intent data = new Intent();
                data.putExtra(RESULT_CITY, selectedCity);
                setResult(Activity.RESULT_OK, data);
                finish();
            } else if (exceptedLevelId > selectedLevel) {
                String msg;
                // The message names the required level; any required level above 3 gets the
                // generic "more detail" text.
                switch (exceptedLevelId) {
                    case 1:
                        msg = "请至少选择到省份级别";
                        break;
                    case 2:
                        msg = "请至少选择到城市级别";
                        break;
                    case 3:
                        msg = "请至少选择到区县级别";
                        break;
                    default:
                        msg = "请选择更详细的地址";
                        break;
                }
                Toast.makeText(this, msg,
                        Toast.LENGTH_SHORT).show();
            } else {
                Intent data = new Intent();
                data.putExtra(RESULT_CITY, selectedCity);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    private IOSTabBar headBar;

    /**
     * Tab positions are 0-based while levels are 1-based, so tab 1 (city) loads level-2 rows under
     * selectedCity and highlights selectedCity among them if present.
     */
    private IOSTabBar.OnTabChangedListener onAreaLevelChange = new IOSTabBar.OnTabChangedListener() {
        public void onTabChanged(int position) {
            adapter.queryCityData(selectedCity, position + 1);
            // 设置选中 ,位置 +1
            adapter.setSelection(selectedCity, position + 1);
            // An empty level gets a message naming the level whose choice should be changed;
            // positions beyond 3 get no message.
            if (adapter.getCount() <= 0) {
                switch (position) {
                    case 0:
                        Toast.makeText(getBaseContext(), "没有找到任何省", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(getBaseContext(), "没有找到任何城市，请重新选择省", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 2:
                        Toast.makeText(getBaseContext(), "没有找到任何区县，请重新选择城市", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 3:
                        Toast.makeText(getBaseContext(), "没有找到任何乡镇，请重新选择区县", Toast.LENGTH_SHORT)
                                .show();
                        break;
                }
            } else {
                // Scrolls the grid so the highlighted row is visible.
                int p = adapter.getSelectedPosition();
                gridView.setSelection(p);
            }
            updateResultDisplay();
        }
    };

    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedCity = ((Tbl_cityinfo) adapter.getItem(position));
            // Tab 3 is the town level and has no tab after it, so the click only highlights the
            // choice and refreshes the text.
            if (headBar.getTabSelection() >= 3) {// 到最后一级，选择好后更新状态
                adapter.setSelection(selectedCity, headBar.getTabSelection() + 1);
                updateResultDisplay();
            } else {
                headBar.setTabSelection(headBar.getTabSelection() + 1);// 每次选中后，更改tab，切换tab就使监听的回调生效
            }
        }
    };

    private TextView tvCityPickResult;

    private int exceptedLevelId;

    private void onSearchResult(List<Tbl_cityinfo> searchResult) {
        // 为了防止一连串的点击，弹出多个dialog
        if (searchDialog == null || !searchDialog.isShowing()) {
            if (searchResult == null || searchResult.isEmpty()) {
                Toast.makeText(getBaseContext(), "没有找到目的地", Toast.LENGTH_SHORT).show();
            } else {
                // Dialog rows show fullName in the same order as searchResult, so the clicked
                // index maps straight back to the list.
                String[] items = new String[searchResult.size()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = searchResult.get(i).fullName;
                }
                searchDialog = new AlertDialog.Builder(this).setTitle(null)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int position) {
                                selectedCity = searchResult.get(position);
                                updateResultDisplay();
                                headBar.setTabSelection(0);
                                // Jumps to the tab of the found item's own level, e.g. levelId 3
                                // selects tab 2, so the listener lists that item's siblings at
                                // level 3 with the item highlighted.
                                headBar.setTabSelection(Integer.parseInt(selectedCity.levelId) - 1);
                            }
                        }).show();
            }
        }
    }

    private void updateResultDisplay() {
        // Placeholder text, replaced below whenever something has been chosen.
        tvCityPickResult.setText("请选择城市");
        if (selectedCity != null) {
            tvCityPickResult.setText("已选择：" + selectedCity.fullName);
        }
    }

    private Dialog searchDialog;

    @Override
    public void doUserLogout() {

    }

    /**
     * RESULT_CITY carries the chosen Tbl_cityinfo back; EXTRA_LEVEL_ID is the minimum level
     * required (1 province to 4 town); EXTRA_COMMON_QUERY is a boolean and EXTRA_COMMON_PHONE the
     * phone number for the frequent-locations lookup.
     */
    public static final String RESULT_CITY = "city_selected";
    public static final String EXTRA_LEVEL_ID = "level_id";
    public static final String EXTRA_COMMON_QUERY = "common_query";
    public static final String EXTRA_COMMON_PHONE = "common_phone";

    /**
     * The adapter is attached to the grid only once the remote list arrives; until then the grid
     * shows nothing.
     */
    private void queryCommonLocation(String phone, final AbsoluteGridView grid) {
        final CityCommonAdapter adapterCommon = new CityCommonAdapter(this);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Tbl_cityinfo city = (Tbl_cityinfo) adapterCommon.getItem(position);
                // A pick from this grid is returned straight away, without the level check done by
                // the confirm button; an empty row does nothing.
                if (city != null) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_CITY, city));
                    finish();
                }

            }
        });
        // Sends the current user id and the phone number to queryLocationFrequencyListByPhone with
        // a progress indicator, and hands the list to the adapter on the UI callback.
        setRpcTaskMode(0).enableProgress(true)
                .addOperation(new RpcInvokeOperation<List<LocationFrequency>>()
                                .setService(CustomerService.class)
                                .setMethod("queryLocationFrequencyListByPhone")
                                .setParams(ZxrApp.getInstance().getUserId_2(), phone)
                                .setCallback(
                                        new UIListCallBack<LocationFrequency>() {

                                            @Override
                                            public void onListResult(List<LocationFrequency> result) {
                                                adapterCommon.setCommonLocation(result);
                                                grid.setAdapter(adapterCommon);
                                            }
                                        })
                ).execute();
    }
}
