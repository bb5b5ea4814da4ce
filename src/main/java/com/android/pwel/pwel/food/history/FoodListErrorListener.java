/*
 * On a failed list request, shows the footer's load-more text and tips again, hides the spinner
 * and toasts a network error; loaded rows stay as they were.
 */
package com.android.pwel.pwel.food.history;

import android.view.View;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class FoodListErrorListener implements Response.ErrorListener {
        final FoodCategoryFragment fragment;

        FoodListErrorListener(FoodCategoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            fragment.loadMoreText.setVisibility(View.VISIBLE);
            fragment.tipsText.setVisibility(View.VISIBLE);
            fragment.progressBar.setVisibility(View.GONE);

            AndTools.showToast(R.string.network_error);
        }
    }
