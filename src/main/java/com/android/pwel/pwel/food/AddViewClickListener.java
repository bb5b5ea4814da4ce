/*
 * Appends a new ingredient row from initViews to add_layout on each tap, with no limit on the
 * number of rows.
 */
package com.android.pwel.pwel.food;

import android.view.View;

/**
 * Adds one empty ingredient row below the others.
 */
class AddViewClickListener implements View.OnClickListener {

    final userdefFoodActivity activity;

    AddViewClickListener(userdefFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.add_layout.addView(activity.initViews());
    }
}
