package com.android.pwel.pwel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TizhongErrorListener implements Response.ErrorListener {
  final HomeFragment fragment;
  TizhongErrorListener(HomeFragment fragment){ this.fragment = fragment;}
  /**
   * Failures are ignored: no toast and no onRequestFinished call.
   */
  public void onErrorResponse(VolleyError volleyError) {}
}
