/*
 * Shows an insurance policy document in a WebView for one truck loading. onAttach reads the truck
 * loading id from the arguments, and onViewCreated, which runs later, uses it to ask InsureService
 * for the document address and then loads that address. A missing id only shows an error toast and
 * sends no request.
 */
package com.branedor.app.insurance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.branedor.app.ZxrApp;
import com.branedor.app.ZxrLibFragment;
import com.branedor.lib.R;
import com.branedor.lib.rpc.RpcInvokeOperation;
import com.branedor.lib.rpc.UICallBack;
import com.branedor.xline.service.InsureService;

public class BrowseInsureFragment extends ZxrLibFragment {


    public static final String KEY_TRUCKLOADING_ID = "truckLoadingId";
    private WebView wvHtmlContent;

    private long truckLoadingId;

    @Override
    public int getLayoutId() {
        return R.layout.browse_insure_act;
    }

    @Override
    public String getTitle() {
        return getString(R.string.insurance_electron);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // -1 marks a missing key and is checked in onViewCreated.
            truckLoadingId = arguments.getLong(KEY_TRUCKLOADING_ID, -1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            wvHtmlContent = (WebView) findViewById(R.id.wvHtmlContent);
            // Sets the charset used for pages that do not declare one.
            wvHtmlContent.getSettings().setDefaultTextEncodingName("utf-8");

            if (truckLoadingId == -1) {
                ZxrApp.showToast("参数错误");
            } else {
                // The request runs only once the WebView exists, because the success callback
                // loads into it.
                getHtmlContent();
            }
        }
    }

    private void getHtmlContent() {
        getRpcTaskManager()
                .addOperation(new RpcInvokeOperation<String>()
                                .setService(InsureService.class)
                                .setMethod("downloadInsureHTMLContent")
                                .setParams(ZxrApp.getInstance().getUserId_2(), truckLoadingId)
                                .setCallback(new UICallBack<String>() {
                                    @Override
                                    public void onTaskSucceed(String result) {
                                        if (result != null) {
                                            if (result.startsWith("http://") || result.startsWith("https://")) {
                                                wvHtmlContent.loadUrl(result);
                                            } else {
                                                wvHtmlContent.loadUrl("http://" + result);
                                            }
                                        }
                                    }
                                })
                ).execute();
    }
}
