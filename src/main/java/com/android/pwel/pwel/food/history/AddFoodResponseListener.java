/*
 * Handles the server reply to adding a food. A status of 0 counts as success and updates app-wide
 * state; any other status only shows a failure toast.
 */
package com.android.pwel.pwel.food.history;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.AddFoodMedel;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;

class AddFoodResponseListener implements Response.Listener<AddFoodMedel> {
    final FoodHistoryFragment.FoodHistoryAdapter callback;
    final String foodId;

    AddFoodResponseListener(FoodHistoryFragment.FoodHistoryAdapter callback, String foodId) {
        this.callback = callback;
        this.foodId = foodId;
    }

    @Override
    public void onResponse(AddFoodMedel response) {
        handleAddResult(response);
    }

    public void handleAddResult(AddFoodMedel model) {
        // Only 0 is success. Codes such as 1 or -1 fall to the failure toast and leave the refresh
        // flag and food count untouched.
        if (model.getStatus() == 0) {
            PWApplication.getApplication().isRefresh(true);

            AndTools.showToast(R.string.add_food_yes);

            // Records the food id captured when the listener was built, not one read from the
            // reply.
            PWApplication.getApplication().saveFoodNum(foodId);

            callback.sendFoodTitleBroadcast();

        } else {
            AndTools.showToast(R.string.add_food_no);
        }
    }
}
