/*
 * Lets the user correct a route quote on the same layout as the read-only screen. The four fields
 * are pre-filled from the RoutePrice in the "entity" extra and stay editable, and the commit
 * button is wired to onClick. onClick converts each field back with unit2cent, writes it into that
 * RoutePrice and sends it to RoutePriceService.commitPrice. On success it shows a thank-you toast
 * and closes.
 */
package com.branedor.app.routeprice;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.branedor.lib.R;
import com.branedor.lib.db.city.CityDbManager;
import com.branedor.lib.rpc.RpcInvokeOperation;
import com.branedor.lib.rpc.UICallBack;
import com.branedor.lib.ui.titlebar.TitleBarActivity;
import com.branedor.lib.ui.view.ViewInjecter;
import com.branedor.lib.util.UnitTransformUtil;
import com.branedor.xline.model.RoutePrice;
import com.branedor.xline.service.RoutePriceService;

public class RoutePriceModifyActivity extends TitleBarActivity implements View.OnClickListener {
    
    private EditText inputPrice1, inputPrice2, inputPrice3, inputPrice4;

    private RoutePrice routePrice;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This guard matches the one in RoutePriceActivity: bad input ends the screen before any
        // view is created.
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
        
        setContentView(R.layout.zxr_activity_routeprice);
        setRpcTaskMode(0).enableProgress(true);
        
        inputPrice1 = (EditText) findViewById(R.id.inputPrice1);
        inputPrice2 = (EditText) findViewById(R.id.inputPrice2);
        inputPrice3 = (EditText) findViewById(R.id.inputPrice3);
        inputPrice4 = (EditText) findViewById(R.id.inputPrice4);
        findViewById(R.id.btnCommit).setOnClickListener(this);

        ViewInjecter viewInjecter = new ViewInjecter(new ViewInjecter.OnDataBindListener() {            
            @Override
            public CharSequence onViewDataFormat(View v, String viewName, Object data) {
                // The result is the same as the read-only screen's cast; any non-Long value still
                // fails here.
                return UnitTransformUtil.cent2unit(((Long)data).longValue());
            }
        });
        viewInjecter.bindDataToView(getContentView(), routePrice);
    }    

    @Override
    public void onClick(View v) {
        
        // The order of these four lines decides the mapping: input 1 goes to break-bulk, 2 to
        // heavy, 3 to light and 4 to heavy-light. The held routePrice is changed in place before
        // the request is sent, so after a failed submit it keeps the edited values.
        routePrice.setBreakBulkPrice(UnitTransformUtil.unit2cent(inputPrice1.getText().toString()));
        routePrice.setHeavyPrice(UnitTransformUtil.unit2cent(inputPrice2.getText().toString()));
        routePrice.setLightPrice(UnitTransformUtil.unit2cent(inputPrice3.getText().toString()));
        routePrice.setHeavyLightPrice(UnitTransformUtil.unit2cent(inputPrice4.getText().toString()));
        
        // The progress message thanks the user while the request runs. No onTaskFailure is
        // overridden here, so after a failure the screen stays open with the edits still in place.
        setRpcTaskMode(2).enableProgress(true)
        .setProgressMessage("感谢参与,我们尽快审核")
        .addOperation(new RpcInvokeOperation<Void>()
                .setService(RoutePriceService.class)
                .setMethod("commitPrice")
                .setParams(app.getUserId_2(), routePrice)
                .setCallback(new UICallBack<Void>() {
                    @Override
                    public void onTaskSucceed(Void result) {
                        Toast.makeText(getBaseContext(), 
                                "提交成功,感谢参与,我们尽快审核",
                                Toast.LENGTH_SHORT).show();
                        // The activity closes only after the server accepts the submission.
                        finish();
                    }})).execute();
    }

}
