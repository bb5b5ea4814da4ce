/*
 * Volley error callback for the delete request of FoodHistoryFragment's adapter; the error object
 * itself is never inspected.
 */
package com.android.pwel.pwel.food.history;

import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Any failure of the delete request only shows a network-error toast; nothing else changes.
 */
class FoodDeleteErrorListener implements Response.ErrorListener {
    final FoodHistoryFragment.FoodHistoryAdapter callback;

    FoodDeleteErrorListener(FoodHistoryFragment.FoodHistoryAdapter callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The toast text is fixed, so timeouts, server errors and parse failures all look the same
        // to the user.
        AndTools.showToast("网络错误");
    }
}
