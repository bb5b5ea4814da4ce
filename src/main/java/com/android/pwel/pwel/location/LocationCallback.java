package com.android.pwel.pwel.location;

import com.amap.api.location.AMapLocation;

/**
 * LocationHelper的回调方法
 */
public interface LocationCallback {

    /**
     * 定位获取数据成功的回调
     */
    void onLocationSuccess(AMapLocation location);

    /**
     * 定位获取数据失败的回调
     */
    void onLocationError(AMapLocation location);
}
