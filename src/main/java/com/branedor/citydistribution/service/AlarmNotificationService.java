/*
 * Background service that posts the device's position to the server along two paths. An intent
 * carrying ALARM_ACTION_POST_LOCATION takes one location fix with the first client, posts it
 * through postLocation, stops that client and reschedules the alarm. The delay is the server's
 * reply in seconds, or 30 seconds by default. A broadcast from PushReceiver starts a series on the
 * second client, which a worker thread restarts once a second for about 60 ticks; each fix is
 * posted through postLocation2 with coordinates offset by the shared counter time. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.branedor.citydistribution.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.webkit.JavascriptInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.common.Utils.Utils;
import com.branedor.citydistribution.receiver.PushReceiver;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.task.TaskManager;

public class AlarmNotificationService extends Service {

    /**
     * Start action that triggers one fix and post through the first client.
     */
    public static final String ALARM_ACTION_POST_LOCATION = "alarm.action.post.location";

    public static final int DEFAULT_TIME = 30 * 1000;

    /**
     * First client, used for the single alarm-driven fixes.
     */
    LocationClient mLocationClient;

    /**
     * Second client, used for the push-triggered series; a separate instance keeps its own
     * listener and posting endpoint.
     */
    LocationClient mLocationClient2;

    StratLocationReceiver stratLocationReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerStartLocationReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes when the system restarts the sticky service that super's default
        // return requests. In that case no fix is taken and the alarm is only rearmed for 30
        // seconds, so the cycle resumes.
        if (intent != null) {
            String action = intent.getAction();
            if (ALARM_ACTION_POST_LOCATION.equals(action)) {
                androidGetLocation();
            }
            LogUtil.LogD("onStartCommand action: " + action);
        } else {
            Utils.UpdateAlarm(this, 30 * 1000L);
        }
        LogUtil.LogD("AlarmNotificationService onStartCommand ");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @JavascriptInterface
    public void androidGetLocation() {
        if (mLocationClient == null) {
            initLocation();
        }
        mLocationClient.start();
    }

    public void initLocation() {
        mLocationClient = new LocationClient(getApplication());
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                LogUtil.LogD("onReceiveLocation location city:" + location.getCity() + "  addStr:"
                        + location.getAddrStr() + "   cityCode:"
                        + location.getCityCode() + "  time:"
                        + location.getTime() + " getDirection:" + location.getDirection() + "  getDistrict:"
                        + location.getDistrict() + " TYPE:" + location.getLocType());

                // Posts latitude, longitude, direction, address, city code and city, each
                // converted to a string.
                CityDistributionApi.postLocation(TaskManager.getInstance(0),
                        (ZxrApp) getApplication(), String.valueOf(location.getLatitude()),
                        String.valueOf(location.getLongitude()),
                        String.valueOf(location.getDirection()), location.getAddrStr(),
                        location.getCityCode(), location.getCity(), new IApiListener() {

                            @Override
                            public void onTaskPreExecute(int action) {
                                LogUtil.LogD("onReceiveLocation onTaskPreExecute ");
                            }

                            @Override
                            public boolean onSuccess(ResponseResult obj) {
                                LogUtil.LogD("onReceiveLocation onSuccess ");
                                // server may return the next interval in seconds
                                Integer data = 1;
                                // data starts at 1, so a missing reply, or a non-Integer reply
                                // that makes the cast throw into the catch blocks, falls to the
                                // 30-second default. For example, a reply of 45 sets the alarm
                                // 45000 ms out, while 1 or 0 gives 30000 ms.
                                try {
                                    if (obj.data != null) {
                                        data = (Integer) obj.data;
                                    }
                                } catch (Exception e) {
                                    if (data > 1) {
                                        Utils.UpdateAlarm(
                                                AlarmNotificationService.this, data * 1000);
                                        return true;
                                    }
                                    Utils.UpdateAlarm(AlarmNotificationService.this, 30 * 1000L);
                                    return true;
                                } catch (Throwable e) {
                                    if (data > 1) {
                                        Utils.UpdateAlarm(
                                                AlarmNotificationService.this, data * 1000);
                                        return true;
                                    }
                                    Utils.UpdateAlarm(AlarmNotificationService.this, 30 * 1000L);
                                    return true;
                                }
                                if (data > 1) {
                                    Utils.UpdateAlarm(AlarmNotificationService.this, data * 1000);
                                } else {
                                    Utils.UpdateAlarm(AlarmNotificationService.this, 30 * 1000L);
                                }
                                return true;
                            }

                            @Override
                            public void onError(ResponseResult obj) {
                                LogUtil.LogD("onReceiveLocation onError ");
                                // Error and cancel also rearm at the default interval, so one
                                // failed post does not end the polling cycle.
                                Utils.UpdateAlarm(AlarmNotificationService.this, 30 * 1000L);
                            }

                            @Override
                            public void onCancel(int action) {
                                LogUtil.LogD("onReceiveLocation onCancel ");
                                Utils.UpdateAlarm(AlarmNotificationService.this, 30 * 1000L);
                            }

                            @Override
                            public void asyncSuccess(ResponseResult obj) {
                            }

                            @Override
                            public void tokenFailure() {
                            }
                        });
                // Stopping the client after each fix makes one start() produce one post; the next
                // start comes from the next alarm.
                mLocationClient.stop();
            }
        });

        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with address lookup, in bd09ll coordinates; these are the values that
        // get posted.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        LogUtil.LogD("AlarmNotificationService initLocation ");
    }

    /**
     * Registers the inner receiver dynamically for PushReceiver's start-location action, reusing
     * the receiver object if it already exists. Priority only affects ordered broadcasts.
     */
    public void registerStartLocationReceiver() {
        LogUtil.LogD("registerRushedOrderReceiver ");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PushReceiver.ACIONT_TYPE_START_POST_LOCATION_RECEIVER);
        intentFilter.setPriority(1000);
        if (stratLocationReceiver == null) {
            stratLocationReceiver = new StratLocationReceiver();
        }
        registerReceiver(stratLocationReceiver, intentFilter);
    }

    private void unRegisterStartLocationReceiver() {
        LogUtil.LogD("unRegisterRushedOrderReceiver ");
        if (stratLocationReceiver != null) {
            unregisterReceiver(stratLocationReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unRegisterStartLocationReceiver();
    }

    class StratLocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action is ignored.
            if (PushReceiver.ACIONT_TYPE_START_POST_LOCATION_RECEIVER.equals(action)) {
                androidGetLocation2();
            }
        }
    }


    @JavascriptInterface
    public synchronized void androidGetLocation2() {
        if (mLocationClient2 == null) {
            initLocation2();
        }
        if (time > 0) {
            time = 0;
        } else {
            new Thread(new Runnable() {
                @Override
                public void
                run() {
                    // Each tick increments time under the service's lock, waits one second and
                    // starts the second client. A series therefore issues about 60 fix requests
                    // over roughly a minute, and any exception from the sleep is swallowed.
                    while (time < 60) {
                        synchronized (AlarmNotificationService.this) {
                            time++;
                        }
                        try {
                            Thread.sleep(1 * 1000);
                        } catch (Exception e) {
                        }
                        mLocationClient2.start();
                    }
                }
            }).start();
        }
    }


    /**
     * Counter shared by the worker loop, androidGetLocation2 and the second listener; volatile so
     * that updates made on one thread are seen on the others.
     */
    volatile int time = 0;

    Handler handler = new Handler();

    public void initLocation2() {
        mLocationClient2 = new LocationClient(getApplication());
        mLocationClient2.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                // shift the position a little further on each tick
                double lat = location.getLatitude()+(time+1)*0.0001;
                // Both axes get (time+1)*0.0001 degrees. When time is 1 at the first fix, each
                // coordinate grows by 0.0002; at time 60 the growth is 0.0061.
                double lon = location.getLongitude()+(time+1)*0.0001;
              LogUtil.LogD("startLocation lat: "+lat+"   lng:"+lon);
                CityDistributionApi.postLocation2(TaskManager.getInstance(0),
                        (ZxrApp) getApplication(), String.valueOf(lat) ,
                        String.valueOf(lon),
                        String.valueOf(location.getDirection()), location.getAddrStr(),
                        location.getCityCode(), location.getCity(), new IApiListener() {

                            @Override
                            public void onTaskPreExecute(int action) {
                                LogUtil.LogD("startLocation onTaskPreExecute ");
                            }

                            @Override
                            public boolean onSuccess(ResponseResult obj) {
                                LogUtil.LogD("startLocation onSuccess ");
                                // Same interval rule as the alarm path: a reply above 1 second
                                // becomes the alarm delay in milliseconds, and anything else gives
                                // 30000. Each post in the series therefore also rearms the alarm.
                                Integer data = 1;
                                try {
                                    if (obj.data != null) {
                                        data = (Integer) obj.data;
                                    }
                                } catch (Exception e) {
                                    if (data > 1) {
                                        Utils.UpdateAlarm(
                                                AlarmNotificationService.this, data * 1000);
                                        return true;
                                    }
                                    Utils.UpdateAlarm(AlarmNotificationService.this, 30 * 1000L);
                                    return true;
                                } catch (Throwable e) {
                                    if (data > 1) {
                                        Utils.UpdateAlarm(
                                                AlarmNotificationService.this, data * 1000);
                                        return true;
                                    }
                                    Utils.UpdateAlarm(AlarmNotificationService.this, 30 * 1000L);
                                    return true;
                                }
                                if (data > 1) {
                                    Utils.UpdateAlarm(AlarmNotificationService.this, data * 1000);
                                } else {
                                    Utils.UpdateAlarm(AlarmNotificationService.this, 30 * 1000L);
                                }
                                return true;
                            }

                            @Override
                            public void onError(ResponseResult obj) {
                                LogUtil.LogD("startLocation onError ");
                                Utils.UpdateAlarm(AlarmNotificationService.this, 30 * 1000L);
                            }

                            @Override
                            public void onCancel(int action) {
                                LogUtil.LogD("onReceiveLocation onCancel ");
                                Utils.UpdateAlarm(AlarmNotificationService.this, 30 * 1000L);
                            }

                            @Override
                            public void asyncSuccess(ResponseResult obj) {
                            }

                            @Override
                            public void tokenFailure() {
                            }
                        });
                // Stopping after each fix means each loop tick's start() yields at most one post.
                mLocationClient2.stop();
            }
        });

        // Same options as the first client: high accuracy, address lookup and bd09ll coordinates.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        mLocationClient2.setLocOption(option);
        LogUtil.LogD("AlarmNotificationService initLocation ");
    }
}
