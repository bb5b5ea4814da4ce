package com.android.pwel.pwel;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.android.pwel.pwel.location.LocationCallback;

class LocationListener2 implements LocationCallback {
  final HomeFragment fragment;
  LocationListener2(HomeFragment fragment){this.fragment = fragment;}
  public void onLocationError(AMapLocation aMapLocation) {
    // Case 23 falls through into 30, and 31 into 34; the switch only logs, and every code reaches
    // the reset below.
    switch (aMapLocation.getAMapException().getErrorCode()) {
      case 23:
        Log.e("ghjeeee", "33333");
      case 30:
        Log.e("ghjeeee", "4444");
        break;
      case 31:
        Log.e("ghjeeee", "1111");
      case 34:
        Log.e("ghjeeee", "2222");
        break;
      case 33:
        Log.e("ghjeeee", "5555");
        break;
      default:
        break;
    }
    // -1000 lies outside any valid latitude or longitude, marking that no fix is held.
    fragment.weightValue = -1000.0;
    fragment.bmiValue = -1000.0;
  }
  public void onLocationSuccess(AMapLocation aMapLocation) {
    // weightValue receives latitude and bmiValue longitude; a non-zero error code leaves stored
    // values untouched.
    if (aMapLocation.getAMapException().getErrorCode() == 0) {
      fragment.weightValue = aMapLocation.getLatitude();
      fragment.bmiValue = aMapLocation.getLongitude();
      fragment.text = aMapLocation.getCity() + aMapLocation.getDistrict();
      Log.e("ghj2", fragment.weightValue + "//" + fragment.bmiValue + "//" + fragment.text);
      PWApplication.getApplication().saveLati(String.valueOf(fragment.weightValue));
      PWApplication.getApplication().saveLongi(String.valueOf(fragment.bmiValue));
      PWApplication.getApplication().saveAddress(fragment.text);
    }
  }
}
