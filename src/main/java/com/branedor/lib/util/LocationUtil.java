/*
 * Finds the user's current city with the Baidu location SDK and keeps two city records in the app
 * cache: the located city and the city the user chose. A single instance is created on first
 * getInstance, and init must run before locateCurCity because that is where mLocationClient is
 * created. locateCurCity registers a listener that stops the client on its first result, maps the
 * province, city and district names to a Tbl_cityinfo through CityDbManager, and stores or clears
 * the located entry. The getters read the cache and return a built-in default city when nothing is
 * stored.
 */
package com.branedor.lib.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.branedor.app.ZxrApp;
import com.branedor.lib.db.city.CityDbManager;
import com.branedor.lib.db.city.Tbl_cityinfo;

/**
 * 定位工具类
 */

public class LocationUtil {
    private static LocationUtil instance = null;
    private BDLocationListener mLocationListener;
    private LocationClient mLocationClient;

    /**
     * The located city and the chosen city are kept under separate keys, so a new fix never
     * overwrites the user's choice.
     */
    private final static String KEY_CITY_LOCATED = "city_located";
    private final static String KET_CITY_SETTED = "city_setted";

    public static LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    private LocationUtil() {

    }

    /**
     * Uses the application context, so the client does not keep the passed-in Activity.
     */
    public void init(@NonNull Context context) {
        mLocationClient = new LocationClient(context.getApplicationContext());
    }


    /**
     * locate current city
     */
    public void locateCurCity() {
        LocationClientOption option = new LocationClientOption();
        //Battery_Saving Device_Sensors Hight_Accuracy
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setScanSpan(5000);
        // Address output is requested so that province, city and district names are filled in for
        // the lookup below.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        // Removes the listener from an earlier call so repeated calls don't stack callbacks.
        if (mLocationListener != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
        }
        mLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping on the first callback means only one result is handled per start, even
                // though the scan span is 5000 ms.
                mLocationClient.stop();
                Tbl_cityinfo tbl = null;
                // Each deeper non-empty level replaces the previous lookup (a district only when it
                // matches), so district beats city
                // and city beats province.
                if (!TextUtils.isEmpty(location.getProvince())) {
                    tbl = CityDbManager.getInstance().getCity(location.getProvince());
                    if (!TextUtils.isEmpty(location.getCity())) {
                        // Unlike the district lookup, a city name with no match leaves tbl null
                        // even when the province matched.
                        tbl = CityDbManager.getInstance().getCity(location.getCity());
                        if (!TextUtils.isEmpty(location.getDistrict())) {
                            Tbl_cityinfo district = CityDbManager.getInstance().getCity(location.getDistrict());
                            if (district != null) {
                                tbl = district;
                            }
                        }
                    }
                }
                if (tbl != null) {
                    ZxrApp.getInstance().getCache().put(KEY_CITY_LOCATED, tbl);
                } else {
                    // A failed lookup removes the old entry, so getCityLocated falls back to the
                    // default rather than returning a stale city.
                    ZxrApp.getInstance().getCache().remove(KEY_CITY_LOCATED);
                }
            }
        };
        mLocationClient.registerLocationListener(mLocationListener);
        mLocationClient.start();
    }

    /**
     * On a cache miss it returns a new default object each call and does not store it.
     */
    public synchronized Tbl_cityinfo getCityLocated() {
        Tbl_cityinfo city = (Tbl_cityinfo) ZxrApp.getInstance().getCache().getAsObject(KEY_CITY_LOCATED);
        if (city == null) {
            city = createDefaultCity();
        }
        return city;

    }

    public synchronized Tbl_cityinfo getCitySetted() {
        Tbl_cityinfo city = (Tbl_cityinfo) ZxrApp.getInstance().getCache().getAsObject(KET_CITY_SETTED);
        if (city == null) {
            city = createDefaultCity();
        }
        return city;
    }

    /**
     * Passing null clears the choice, and getCitySetted then returns the default city.
     */
    public synchronized void setCitySelected(Tbl_cityinfo tbl_cityinfo) {
        if (tbl_cityinfo != null) {
            ZxrApp.getInstance().getCache().put(KET_CITY_SETTED, tbl_cityinfo);
        } else {
            ZxrApp.getInstance().getCache().remove(KET_CITY_SETTED);
        }
    }

    /**
     * Builds a fixed built-in city record with its codes and names filled in.
     */
    private Tbl_cityinfo createDefaultCity() {
        Tbl_cityinfo city = new Tbl_cityinfo();
        city.code = "00275";
        city.name = "长沙市";
        city.levelId = "2";
        city.upCode = "00018";
        city.areaCode = "0731";
        city.fullCode = "00018|00275";
        city.fullName = "湖南省|长沙市";
        city.CodeLevel1 = "00018";
        city.CodeLevel2 = "00275";
        return city;
    }
}
