// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location, not served by any registry):
// one position fix, as the stand-in LocationClient makes it.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final float direction;
    private final int locType;
    private final String time;
    private final String addrStr;
    private final String province;
    private final String city;
    private final String cityCode;
    private final String district;

    /**
     * Fixes come only from this package and never change: fields are final and the constructor
     * package-private, whereas Baidu's BDLocation has a public constructor and setters.
     */
    BDLocation(double latitude, double longitude, float direction, int locType, String time, String addrStr,
               String province, String city, String cityCode, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
        this.locType = locType;
        this.time = time;
        this.addrStr = addrStr;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getDirection() {
        return direction;
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }
}
