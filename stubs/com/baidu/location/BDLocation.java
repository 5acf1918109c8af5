/* Stand-in for the Baidu location SDK (a device service, not rebuilt): a fix made by LocationClient. */
package com.baidu.location;

public class BDLocation {

    private final String province;
    private final String city;

    BDLocation(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public double getLongitude() {
        return 0;
    }

    public double getLatitude() {
        return 0;
    }

    public String getLocationDescribe() {
        return province + city;
    }

    public float getRadius() {
        return 0;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
