/*
 * Handles push broadcasts whose extras carry action 10001 and a byte payload, which is parsed as
 * JSON into PushM. The payload's tts text is spoken only when it is non-empty, a token is stored
 * and sound is enabled. Payload action 1 opens HomeActivity with the order text when a token is
 * stored and orders are enabled. Actions 10 and 20 are rebroadcast inside the package: 10 as a
 * rushed order, and 20 to start the location series in AlarmNotificationService. Other actions are
 * ignored.
 */
package com.branedor.citydistribution.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.ui.activity.HomeActivity;
import com.branedor.lib.network.model.PushM;
import com.branedor.lib.network.service.SoundManager;

public class PushReceiver  extends BroadcastReceiver {


    /**
     * Extra key under which the order text travels in the rushed-order rebroadcast.
     */
    public static final String EXTRA_RECEIVER_DATA = "extra.receiver.data";


    public static final String ACIONT_TYPE_RUSHED_ORDER_RECEIVER = "action.type.reshed.order.receiver";

    /**
     * Action that AlarmNotificationService registers for in order to start its repeated position
     * posting.
     */
    public static final String ACIONT_TYPE_START_POST_LOCATION_RECEIVER = "action.type.post.location.receiver";


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtil.LogD("GetuiSdk onReceive() action=" + bundle.getInt("action"));
        LogUtil.LogD("bundle:" + bundle);
        switch (bundle.getInt("action")) {
            // push payload message
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // The bytes are decoded with the platform default charset.
                    String data = new String((byte[]) payload);
                    PushM pushM = JSON.parseObject(data, new TypeReference<PushM>() {
                    }.getType());
                    LogUtil.LogD("pushM:" + pushM.toString());
                    CityDistributionApplication cityDistributionApplication = (CityDistributionApplication) context
                            .getApplicationContext();
                    String tts = pushM.tts;
                    if (!TextUtils.isEmpty(tts)
                            && !TextUtils.isEmpty(cityDistributionApplication.getToken())
                            && cityDistributionApplication.getSoundEnble()) {
                        new SoundManager(context).play("pushOrder", tts);
                    }
                    // If action is 1 but the token or order check fails, the action is neither 10
                    // nor 20, so nothing is opened or sent.
                    if (pushM.action == 1
                            && !TextUtils.isEmpty(cityDistributionApplication.getToken())
                            && cityDistributionApplication.getOrderEnble()) {
                        Intent intent1 = new Intent(context, HomeActivity.class);
                        String order = pushM.text;
                        intent1.putExtra("key.intent.data_order", order);
                        // NEW_TASK is needed because a receiver's context is not an activity;
                        // CLEAR_TOP reuses an existing HomeActivity by clearing the activities
                        // above it.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    } else if (pushM.action == 10) {
                        Intent intent1 = new Intent(ACIONT_TYPE_RUSHED_ORDER_RECEIVER);
                        // Limiting the broadcast to this package keeps the order text inside the
                        // app.
                        intent1.setPackage(context.getPackageName());
                        String order = pushM.text;
                        intent1.putExtra(EXTRA_RECEIVER_DATA, order);
                        context.sendBroadcast(intent1);
                    }else if (pushM.action == 20) {
                        Intent intent1 = new Intent(ACIONT_TYPE_START_POST_LOCATION_RECEIVER);
                        intent1.setPackage(context.getPackageName());
                        context.sendBroadcast(intent1);
                    }
                }
                break;
            default:
                break;
        }
    }
}
