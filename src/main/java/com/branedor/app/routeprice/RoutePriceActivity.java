/*
 * Shows a route quote, read-only, from the RoutePrice passed in the "entity" extra. The title is
 * built as the from-city name, "->", and the to-city name. The four price fields are filled by
 * ViewInjecter and then disabled, and the commit button is hidden. Tapping the title bar's
 * right-hand text opens RoutePriceModifyActivity with the same object and closes this screen.
 */
package com.branedor.app.routeprice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.branedor.lib.R;
import com.branedor.lib.db.city.CityDbManager;
import com.branedor.lib.ui.titlebar.TitleBarActivity;
import com.branedor.lib.ui.view.ViewInjecter;
import com.branedor.lib.util.UnitTransformUtil;
import com.branedor.xline.model.RoutePrice;

public class RoutePriceActivity extends TitleBarActivity {
    
    private EditText inputPrice1, inputPrice2, inputPrice3, inputPrice4;

    private RoutePrice routePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing entity, or one without a route, ends the activity before setContentView. This
        // means no view lookup or binding runs on bad input.
        routePrice = (RoutePrice) getIntent().getSerializableExtra("entity");
        if (routePrice == null || routePrice.getRoute() == null) {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        
        StringBuffer sb = new StringBuffer();
        sb.append(CityDbManager.getInstance().getCityName(routePrice.getRoute().getFromCode()));
        sb.append("->");
        sb.append(CityDbManager.getInstance().getCityName(routePrice.getRoute().getToCode()));
        setTitle(sb.toString());
        
        titleBar.addRightText("报价纠正");
        setContentView(R.layout.zxr_activity_routeprice);

        inputPrice1 = (EditText) findViewById(R.id.inputPrice1);
        inputPrice2 = (EditText) findViewById(R.id.inputPrice2);
        inputPrice3 = (EditText) findViewById(R.id.inputPrice3);
        inputPrice4 = (EditText) findViewById(R.id.inputPrice4);
        // The fields are disabled because this screen only displays prices; editing happens in
        // RoutePriceModifyActivity.
        inputPrice1.setEnabled(false);
        inputPrice2.setEnabled(false);
        inputPrice3.setEnabled(false);
        inputPrice4.setEnabled(false);

        // The shared layout's submit button does nothing on this screen, so it is removed from
        // view.
        findViewById(R.id.btnCommit).setVisibility(View.GONE); 
        ViewInjecter viewInjecter = new ViewInjecter(new ViewInjecter.OnDataBindListener() {
            @Override
            public CharSequence onViewDataFormat(View v, String viewName, Object data) {
                // The formatter assumes every value it is given is a Long and casts it directly. A
                // value of any other type would throw here.
                return UnitTransformUtil.cent2unit((Long)data);
            }
        });
        viewInjecter.bindDataToView(getContentView(), routePrice);
    }
        
    @Override
    public void onTitleRightClick(View v) {
        MobclickAgent.onEvent(titleBar.getContext(), "check_quote_error");
        // The same RoutePrice instance is passed on as the modify screen's input. This screen then
        // finishes, so Back from the modify screen does not return to the read-only view.
        startActivity(new Intent(this, RoutePriceModifyActivity.class).putExtra("entity", routePrice));
        finish();
    }
    
}
