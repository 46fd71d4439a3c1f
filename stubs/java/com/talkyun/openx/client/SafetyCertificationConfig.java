// Replacement for SafetyCertificationConfig of the openx RPC client library (com.talkyun.openx.client,
// not served by any registry): the caller's credentials, which RemoteInstance puts in the call headers.
package com.talkyun.openx.client;

public class SafetyCertificationConfig {

    private static final SafetyCertificationConfig instance = new SafetyCertificationConfig();

    private volatile String userToken;
    private volatile String deviceCode;

    public static SafetyCertificationConfig getInstance() {
        return instance;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /** Nothing sets it in this program, so it stays null. */
    public String getDeviceCode() {
        return deviceCode;
    }
}
