/*
 * Handles the reply to a delete request by closing the fragment's progress dialog and toasting
 * success when the status is 0, failure otherwise.
 */
package com.android.pwel.pwel.food.history;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.AllResultModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;

class DeleteFoodResponseListener implements Response.Listener<AllResultModel> {
    final FoodCategoryFragment fragment;

    DeleteFoodResponseListener(FoodCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(AllResultModel response) {
        handleDeleteResult(response);
    }

    public void handleDeleteResult(AllResultModel result) {
        // Closed first so the dialog goes away on both outcomes; the list itself is not changed
        // here.
        AndTools.dismissDialog(fragment.progressDialog);

        if (result.getStatus() == 0) {
            AndTools.showToast(R.string.food_delete_true);

        } else {
            AndTools.showToast(R.string.food_dele_false);
        }
    }
}
