/*
 * Starts the upload of the user-defined food when the title bar button is tapped.
 */
package com.android.pwel.pwel.food;

import android.view.View;

/**
 * The title bar's "确定": uploads the food.
 */
class SaveClickListener implements View.OnClickListener {

    final userdefFoodActivity activity;

    SaveClickListener(userdefFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setFooddata();
    }
}
