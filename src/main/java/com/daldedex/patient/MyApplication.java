/*
 * Sets up app-wide services when the process starts. It stores itself in static fields, registers
 * the device for Tencent XG push and logs the outcome, and initializes chat. It then requests one
 * Baidu location fix and initializes the Baidu map SDK. MultiDex is installed in
 * attachBaseContext, which runs before onCreate. The location result arrives later on a listener
 * that copies it into the static province and city fields and into instance fields, so readers
 * must expect those to be unset until that callback has run.
 */
package com.daldedex.patient;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.daldedex.patient.ui.chat.ChatManager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class MyApplication extends Application {
    public static Context appContext;
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are assigned first because ChatManager.init below receives appContext,
        // which would otherwise still be null.
        appContext = this;
        instance = this;
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + XGPushConfig.getToken(getApplicationContext()));
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });

        // 初始化聊天
        ChatManager.getInstance().init(appContext);

        // 百度地图 定位初始化
        initLocation();

        // 百度地图初始化
        SDKInitializer.initialize(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes from secondary dex files load during the
        // start-up code that follows.
        MultiDex.install(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /* 百度定位 */
    private LocationClient locationClient;
    /**
     * Written only by the location listener, so province and city read null until the first fix is
     * delivered.
     */
    public static String province;
    public static String city;
    double longitude;
    double latitude;
    String locationDescription;

    private void initLocation() {

        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度模式
        option.setCoorType("bd09ll");  // 百度加密经纬度
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
        option.setScanSpan(0);
        // 设置为0，则代表单次定位，即仅定位一次
        option.setOpenGps(true);//可选，设置是否使用gps
        // 使用高精度和仅用设备两种定位模式的，参数必须设置为true
        locationClient.setLocOption(option);
        // The listener is registered before startLocation runs at the end of this method, so the
        // single requested fix reaches it.
        locationClient.registerLocationListener(new BDLocationListener() {
            /**
             * 定位请求回调函数
             * @param bdLocation 定位结果
             */
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                longitude = bdLocation.getLongitude();
                latitude = bdLocation.getLatitude();
                locationDescription = bdLocation.getLocationDescribe();
                bdLocation.getRadius();
                province = bdLocation.getProvince();
                city = bdLocation.getCity();
                Log.e("location", province + "  " + city);
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });

        startLocation();
    }

    /**
     * 开始定位
     * 结果在onReceiveLocation中回调
     */
    public void startLocation() {
        // Depends on locationClient created in initLocation; onCreate runs that first, so calls
        // made after start-up find it set.
        locationClient.start();
    }
}
