/*
 * Forwards each click on the view it is attached to straight to the activity's addFoodClick,
 * keeping no state of its own.
 */
package com.android.pwel.pwel.food;

import android.view.View;

class AddFoodClickListener implements View.OnClickListener {

    final FoodCreateActivity activity;

    AddFoodClickListener(FoodCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addFoodClick();
    }
}
