/*
 * Receives location results for the compose activity. On success with error code 0, it stores
 * latitude, longitude and a city-plus-district address in the activity's fields. If the latitude
 * is positive, it then passes the address to completeLocation. On error, it maps known error codes
 * to a message for completeLocation.
 */
package com.android.pwel.pwel.community;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.location.LocationCallback;

class LocationListenerImpl implements LocationCallback {
    final CommunityCompileActivity activity;

    LocationListenerImpl(CommunityCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationSuccess(AMapLocation amapLocation) {
        if (amapLocation.getAMapException().getErrorCode() == 0) {
            activity.mLatitude = amapLocation.getLatitude();// 获取纬度
            activity.mLongitude = amapLocation.getLongitude();// 获取经度
            activity.mAddress = amapLocation.getCity() + amapLocation.getDistrict();// 市 区县
            Log.e("ghj2", activity.mLatitude + "//" + activity.mLongitude + "//" + activity.mAddress);
            // The fields are set even when this check fails: a latitude of 31.2 shows the address,
            // but 0.0 stores it without calling completeLocation.
            if (activity.mLatitude > 0)
                activity.completeLocation(activity.mAddress);
        }
    }

    @Override
    public void onLocationError(AMapLocation amapLocation) {
        // Codes other than 23, 30, 31, 33 and 34 match no case, so completeLocation is not called.
        switch (amapLocation.getAMapException().getErrorCode()) {
            case 23:
                activity.completeLocation(activity.getString(R.string.line_long_time));
                break;
            case 30:
                activity.completeLocation("请打开网络连接！");
                break;
            case 33:
                activity.completeLocation(activity.getString(R.string.location_auth_false));
                break;
            case 34:
                activity.completeLocation(activity.getString(R.string.location_false));
                break;
            case 31:
                activity.completeLocation("未知错");
                break;
        }
    }
}
