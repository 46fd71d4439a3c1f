// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask, not served by any registry): a billing
// stand-in. It takes the order and answers, as the SDK does when a payment does not go through, with
// resultStatus 6001 (not paid); no money moves.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK, then answers "not paid". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
