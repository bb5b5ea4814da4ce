/*
 * Volley error callback for the week request. It only marks the request finished and leaves the
 * title, image and date views as they were.
 */
package com.android.pwel.pwel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WeekErrorListener implements Response.ErrorListener {
  final HomeFragment fragment;
  WeekErrorListener(HomeFragment fragment){ this.fragment = fragment;}
  @Override
  public void onErrorResponse(VolleyError volleyError) {
    fragment.onRequestFinished();
  }
}
