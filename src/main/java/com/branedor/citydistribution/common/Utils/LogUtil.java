/*
 * Sends debug output through Log.d only while the Debug flag is on, under either a caller-given
 * tag or the default one.
 */
package com.branedor.citydistribution.common.Utils;

import android.util.Log;

public class LogUtil {

    private static final String Tag = "CityTest";

    private static final boolean Debug = true;

    public static void LogD(String Tag, String str) {
        if (Debug)
            Log.d(Tag, str);
    }

    public static void LogD(String str) {
        if (Debug)
            Log.d(Tag, str);
    }

}
