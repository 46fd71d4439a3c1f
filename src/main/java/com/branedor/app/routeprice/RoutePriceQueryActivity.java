/*
 * Lets the user choose a departure and an arrival city, then looks up the quote for that route.
 * Each city is picked in CityPickActivity and comes back through onActivityResult. bindCityToView
 * stores it in the TextView's tag, and the query reads those tags rather than the displayed text.
 * A successful RoutePriceService.queryByRoute result is passed to RoutePriceActivity. The query
 * button doubles as a status display: it is disabled while a query runs, then re-enabled with the
 * outcome text, and reset to "查询" in onResume.
 */
package com.branedor.app.routeprice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.branedor.app.citypick.CityPickActivity;
import com.branedor.lib.R;
import com.branedor.lib.db.city.Tbl_cityinfo;
import com.branedor.lib.rpc.RpcInvokeOperation;
import com.branedor.lib.rpc.UICallBack;
import com.branedor.lib.ui.titlebar.TitleBarActivity;
import com.branedor.lib.util.LocationUtil;
import com.branedor.xline.model.Route;
import com.branedor.xline.model.RoutePrice;
import com.branedor.xline.service.RoutePriceService;

public class RoutePriceQueryActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * These request codes tell onActivityResult which text view receives the picked city.
     */
    private static final int REQ_SITE_FROM = 99;
    private static final int REQ_SITE_TO = 98;
    
    private TextView tvSiteFrom;
    private TextView tvSiteTo;
    private Button btnQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("报价查询");
        setContentView(R.layout.zxr_activity_routeprice_query);
        setRpcTaskMode(0).enableProgress(true);
        
        tvSiteFrom = (TextView) findViewById(R.id.tvSiteFrom);
        tvSiteFrom.setOnClickListener(this);
        tvSiteTo = (TextView) findViewById(R.id.tvSiteTo);
        tvSiteTo.setOnClickListener(this);
        btnQuery = (Button) findViewById(R.id.btnQuery);
        btnQuery.setOnClickListener(this);
        
        //设置当前位置为默认出发地
        bindCityToView(tvSiteFrom, LocationUtil.getInstance().getCityLocated());
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The reset runs every time the screen returns, so coming back from the result screen
        // replaces "查询成功" with the default label.
        updateBtnStatus(true, "查询");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSiteFrom) {
            startActivityForResult(new Intent(this, CityPickActivity.class), REQ_SITE_FROM);
        } else if (id == R.id.tvSiteTo) {
            startActivityForResult(new Intent(this, CityPickActivity.class), REQ_SITE_TO);
        } else if (id == R.id.btnQuery) {
        	//统计: 报价查询
        	MobclickAgent.onEvent(titleBar.getContext(), "check_quoteing");
            // The tags are set only by bindCityToView, so a null tag means that city has never
            // been picked. This also covers the case where no located city was available at
            // startup.
            Tbl_cityinfo cityFrom = (Tbl_cityinfo) tvSiteFrom.getTag();
            Tbl_cityinfo cityTo = (Tbl_cityinfo) tvSiteTo.getTag();
            if (cityFrom == null || cityTo == null) {
                Toast.makeText(this, "出发站和到达站不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            
            // Disabling the button before the request stops a second query from starting while the
            // first is still running.
            updateBtnStatus(false, "查询中...");
            Route query = new Route();
            query.setFromCode(cityFrom.code);
            query.setToCode(cityTo.code);
            
            this.getRpcTaskManager().addOperation(new RpcInvokeOperation<RoutePrice>()
                    .setService(RoutePriceService.class)
                    .setMethod("queryByRoute")
                    .setParams(app.getUserId_2(), query)
                    .setCallback(new UICallBack<RoutePrice>() {
                        @Override
                        public void onTaskSucceed(RoutePrice result) {
                            updateBtnStatus(true, "查询成功");
                            // The result is passed on unchecked. RoutePriceActivity itself shows
                            // an error toast and closes if the result is null or has no route.
                            startActivity(new Intent(getBaseContext(), RoutePriceActivity.class).putExtra("entity", result));
                        }
                        @Override
                        public void onTaskFailure(String failReason) {
                            updateBtnStatus(true, "查询失败");
                        }
                    })).execute();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or one with no returned intent, is ignored, and the previously chosen
        // city is kept.
        if (RESULT_OK == resultCode && data != null) {
            Tbl_cityinfo city;
            // The outer switch filters the two known request codes. The inner switch then picks
            // the target view, so a null city for either code leaves both views unchanged.
            switch (requestCode) {
            case REQ_SITE_FROM:
            case REQ_SITE_TO:
                city = (Tbl_cityinfo) data.getSerializableExtra("city_selected");
                if (city != null) {
                    switch (requestCode) {
                    case REQ_SITE_FROM:
                        bindCityToView(tvSiteFrom, city);
                        break;
                    case REQ_SITE_TO:
                        bindCityToView(tvSiteTo, city);
                        break;
                    }
                }
                break;
            }
        }
        
        // The superclass still sees every result, including ones this activity ignored.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private void updateBtnStatus(boolean enabled, CharSequence text) {
        btnQuery.setEnabled(enabled);
        btnQuery.setText(text);
    }
    
    /**
     * Null arguments are ignored, so a missing located city leaves the departure field empty
     * rather than throwing.
     */
    private void bindCityToView(TextView v, Tbl_cityinfo city) {
        if (v != null && city != null) {
            // Separators in the stored name are shown as commas; for example, "A|B" is displayed
            // as "A,B". The tag, not this text, is what the query reads.
            v.setText(city.fullName.replace("|", ","));
            v.setTag(city);
        }
    }

}
