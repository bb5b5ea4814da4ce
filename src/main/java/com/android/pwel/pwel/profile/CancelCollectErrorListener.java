/*
 * Error callback for a cancel-collect request from EatHistoryFoodDetailActivity; a failure leaves
 * the screen and its collect state as they were.
 */
package com.android.pwel.pwel.profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CancelCollectErrorListener implements Response.ErrorListener {

    final EatHistoryFoodDetailActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    CancelCollectErrorListener(EatHistoryFoodDetailActivity activity) {
        this.activity = activity;
    }
}
