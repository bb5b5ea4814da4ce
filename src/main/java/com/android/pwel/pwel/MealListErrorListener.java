/*
 * Volley error callback for the meal-list request that only reports the request as finished to the
 * fragment, showing no message.
 */
package com.android.pwel.pwel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MealListErrorListener implements Response.ErrorListener {
  final HomeFragment fragment;
  MealListErrorListener(HomeFragment fragment){ this.fragment = fragment;}
  public void onErrorResponse(VolleyError error) {
    fragment.onRequestFinished();
  }
}
