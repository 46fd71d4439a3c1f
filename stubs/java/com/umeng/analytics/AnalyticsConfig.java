// Stand-in for the Umeng analytics SDK's AnalyticsConfig (com.umeng.analytics, not served by any
// registry): nothing is recorded, so the channel is only kept.
package com.umeng.analytics;

public class AnalyticsConfig {

    private static String channel;

    public static void setChannel(String channel) {
        AnalyticsConfig.channel = channel;
    }
}
