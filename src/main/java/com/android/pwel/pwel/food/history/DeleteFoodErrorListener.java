package com.android.pwel.pwel.food.history;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Any failure of the delete request closes the progress dialog, shows the network-error toast and
 * changes no list state.
 */
class DeleteFoodErrorListener implements Response.ErrorListener {
        final FoodCategoryFragment fragment;

        DeleteFoodErrorListener(FoodCategoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            AndTools.dismissDialog(fragment.progressDialog);
            AndTools.showToast(R.string.network_error);
        }
    }
