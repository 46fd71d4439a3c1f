// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi, not served by any registry). The
// map stand-ins need no engine, key check or native library, and load marker images through their
// MapView's own context, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
