/*
 * Keeps one process-wide location helper. getInstance creates it lazily, the constructor sets up a
 * GPS-enabled LocationManagerProxy, and requestLocation registers this object as the listener.
 * Results arrive in onLocationChanged(AMapLocation), which forwards them to the single callback
 * set by setCallback; the plain android.location callbacks are empty. stopLocation destroys the
 * proxy, and initLocation runs only from the constructor.
 */
package com.android.pwel.pwel.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

/**
 * 定位帮助类
 */
public class LocationHelper implements AMapLocationListener {
    private static LocationHelper instance;
    private LocationManagerProxy proxy;
    private Context context;
    private LocationCallback callback;

    private LocationHelper(Context context) {
        // Holding only the application context keeps the static instance from referencing the
        // caller's activity.
        this.context = context.getApplicationContext();
        initLocation();
    }

    /**
     * 获取LocationHelper对象
     */
    public static LocationHelper getInstance(Context context) {
        // Not synchronized; the context argument is used only on the first call.
        if (instance != null) {
            return instance;
        } else {
            return instance = new LocationHelper(context);
        }
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    /**
     * 初始化Location配置信息
     */
    private void initLocation() {
        proxy = LocationManagerProxy.getInstance(context);
        proxy.setGpsEnable(true);
    }

    /**
     * 开始定位
     */
    public void requestLocation() {
        proxy.requestLocationData("lbs", -1L, 1f, this);
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (proxy != null) {
            proxy.destroy();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 counts as success. A null location or a null callback means nothing is
        // delivered.
        if (location != null && location.getAMapException().getErrorCode() == 0) {
            if (callback != null) {
                callback.onLocationSuccess(location);
            }
        } else {
            if (location != null && location.getAMapException() != null) {
                if (callback != null) {
                    callback.onLocationError(location);
                }
            }
        }
    }
}
