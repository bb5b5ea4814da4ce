/*
 * Receives location results for HomeFragment and writes them into the fragment's latitude,
 * longitude and address fields. A fix with error code 0 is also saved through PWApplication, so it
 * outlives the fragment. An error replaces both coordinates with LOCATION_FAIL_VALUE and leaves
 * address as it was.
 */
package com.android.pwel.pwel;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.android.pwel.pwel.location.LocationCallback;

class HomeLocationCallback implements LocationCallback {
  final HomeFragment fragment;
  HomeLocationCallback(HomeFragment fragment){this.fragment = fragment;}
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
    fragment.latitude = PWApplication.LOCATION_FAIL_VALUE;
    fragment.longitude = PWApplication.LOCATION_FAIL_VALUE;
  }
  public void onLocationSuccess(AMapLocation aMapLocation) {
    // A non-zero error code leaves the stored values untouched.
    if (aMapLocation.getAMapException().getErrorCode() == 0) {
      fragment.latitude = aMapLocation.getLatitude();
      fragment.longitude = aMapLocation.getLongitude();
      // City and district are joined with no separator between them.
      fragment.address = aMapLocation.getCity() + aMapLocation.getDistrict();
      Log.e("ghj2", fragment.latitude + "//" + fragment.longitude + "//" + fragment.address);
      // Stored as strings through String.valueOf, so a reader has to parse them back into numbers.
      PWApplication.getApplication().saveLati(String.valueOf(fragment.latitude));
      PWApplication.getApplication().saveLongi(String.valueOf(fragment.longitude));
      PWApplication.getApplication().saveAddress(fragment.address);
    }
  }
}
