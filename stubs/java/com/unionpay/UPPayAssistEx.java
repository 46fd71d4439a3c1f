// Stand-in for the UnionPay payment SDK (com.unionpay.UPPayAssistEx, not served by any registry): a billing
// stand-in. startPay opens the stand-in payment screen (com.unionpay.uppay.PayActivity) for request code 10,
// which answers "fail" (not paid).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 10);
        return PLUGIN_VALID;
    }
}
