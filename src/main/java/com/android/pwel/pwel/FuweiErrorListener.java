package com.android.pwel.pwel;

import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class FuweiErrorListener implements Response.ErrorListener {
  final HomeFragment fragment;
  FuweiErrorListener(HomeFragment fragment){ this.fragment = fragment;}
  /**
   * Failures show the network-error toast. The save is not one of the refresh's requests, so
   * onRequestFinished is not called.
   */
  public void onErrorResponse(VolleyError volleyError) {
    AndTools.showToast(R.string.network_error);
  }
}
