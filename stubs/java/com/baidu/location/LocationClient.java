// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, not served by any
// registry); a device stand-in. There is no positioning hardware, so the position comes from a
// setting, read at each fix from system properties (defaults in brackets):
//   baidu.location.lat [28.175276], baidu.location.lng [113.032389], baidu.location.direction [0],
//   baidu.location.type [161, a network fix], and, when the option asks for the address,
//   baidu.location.address [湖南省长沙市天心区], baidu.location.province [湖南省],
//   baidu.location.city [长沙市], baidu.location.citycode [158], baidu.location.district [天心区].
// start() delivers a fix to every registered listener on the main thread, and again every scan span
// while started when the option sets one of 1000 ms or more; stop() ends that.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation(option.isNeedAddress);
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    static BDLocation currentLocation(boolean withAddress) {
        double lat = Double.parseDouble(System.getProperty("baidu.location.lat", "28.175276"));
        double lng = Double.parseDouble(System.getProperty("baidu.location.lng", "113.032389"));
        float direction = Float.parseFloat(System.getProperty("baidu.location.direction", "0"));
        int type = Integer.parseInt(System.getProperty("baidu.location.type", String.valueOf(BDLocation.TypeNetWorkLocation)));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        if (!withAddress) {
            return new BDLocation(lat, lng, direction, type, time, null, null, null, null, null);
        }
        return new BDLocation(lat, lng, direction, type, time,
                System.getProperty("baidu.location.address", "湖南省长沙市天心区"),
                System.getProperty("baidu.location.province", "湖南省"),
                System.getProperty("baidu.location.city", "长沙市"),
                System.getProperty("baidu.location.citycode", "158"),
                System.getProperty("baidu.location.district", "天心区"));
    }
}
