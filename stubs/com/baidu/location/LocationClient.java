/*
 * Stand-in for the Baidu location SDK (a device service, not rebuilt). There is no positioning
 * here: start() gives a fix only when the Java system properties "location.province" and
 * "location.city" are set, and nothing otherwise. The fix reaches the listeners on the main looper.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        String province = System.getProperty("location.province");
        String city = System.getProperty("location.city");
        if (province == null || city == null) {
            return;
        }
        final BDLocation location = new BDLocation(province, city);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
