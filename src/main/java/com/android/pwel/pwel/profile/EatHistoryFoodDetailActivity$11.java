package com.android.pwel.pwel.profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EatHistoryFoodDetailActivity$11 implements Response.ErrorListener {

    final EatHistoryFoodDetailActivity this$0;

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    EatHistoryFoodDetailActivity$11(EatHistoryFoodDetailActivity eathistoryfooddetailactivity) {
        this$0 = eathistoryfooddetailactivity;
    }
}
