package com.android.pwel.pwel.profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CancelCollectErrorListener implements Response.ErrorListener {

    final EatHistoryFoodDetailActivity this$0;

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    CancelCollectErrorListener(EatHistoryFoodDetailActivity eathistoryfooddetailactivity) {
        this$0 = eathistoryfooddetailactivity;
    }
}
