/*
 * Handles any failed add-food request with one fixed network-error toast, whatever the error; it
 * changes no state and sends no broadcast.
 */
package com.android.pwel.pwel.food.history;

import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddFoodErrorListener implements Response.ErrorListener {
    final FoodHistoryFragment.FoodHistoryAdapter callback;

    AddFoodErrorListener(FoodHistoryFragment.FoodHistoryAdapter callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AndTools.showToast("网络错误");
    }
}
