/*
 * Volley success callback for a save request. It casts the response to FuweiEntiy and shows the
 * add-food success toast only for status 0. Any other status shows nothing, and onRequestFinished
 * is never called.
 */
package com.android.pwel.pwel;

import com.android.pwel.pwel.model.FuweiEntiy;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;

class FuweiResponseListener implements Response.Listener {
  final HomeFragment fragment;
  FuweiResponseListener(HomeFragment fragment){ this.fragment = fragment;}
  public void onResponse(Object object) {
    handleFuweiResult((FuweiEntiy)object);
  }
  public void handleFuweiResult(FuweiEntiy entiy) {
    if (entiy.getStatus() == 0)
      AndTools.showToast(R.string.add_food_yes);
  }
}
