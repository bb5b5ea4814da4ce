package com.android.pwel.pwel.food;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Removes one row's layout from the activity's add_layout container when clicked; the row to
 * remove is fixed when the listener is built.
 */
class RemoveLayoutClickListener implements View.OnClickListener {

    final LinearLayout layout;
    final userdefFoodActivity activity;

    RemoveLayoutClickListener(userdefFoodActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        activity.add_layout.removeView(layout);
    }
}
