/*
 * Click handler that tells its FoodSearchFragment to run loadFoodPage again, for use as a retry
 * action.
 */
package com.android.pwel.pwel.food.history;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {
    final FoodSearchFragment owner;

    RetryClickListener(FoodSearchFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.loadFoodPage();
    }
}
