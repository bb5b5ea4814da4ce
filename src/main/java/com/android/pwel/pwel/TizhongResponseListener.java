/*
 * Volley success callback for a save request. It casts the response to TizhongEntiy and shows the
 * add-food success toast only for status 0. Other statuses show nothing, and onRequestFinished is
 * not called.
 */
package com.android.pwel.pwel;

import com.android.pwel.pwel.model.TizhongEntiy;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;

class TizhongResponseListener implements Response.Listener {
  final HomeFragment fragment;
  TizhongResponseListener(HomeFragment fragment){ this.fragment = fragment;}
  public void onResponse(Object object) {
    handleTizhongResult((TizhongEntiy)object);
  }
  public void handleTizhongResult(TizhongEntiy entity) {
    if (entity.getStatus() == 0)
      AndTools.showToast(R.string.add_food_yes);
  }
}
