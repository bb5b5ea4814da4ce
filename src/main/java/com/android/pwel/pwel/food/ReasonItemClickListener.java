package com.android.pwel.pwel.food;

import android.view.View;
import android.widget.AdapterView;

import com.android.pwel.pwel.model.EatReasonModel;
import com.android.pwel.pwel.model.EatReasonWithTag;

import java.util.List;

/**
 * Opens the reason detail for the clicked row.
 */
class ReasonItemClickListener implements AdapterView.OnItemClickListener {

    final FoodDetailActivity activity;
    final List reasons;

    ReasonItemClickListener(FoodDetailActivity mFoodDetailActivity, List mReasons) {
        activity = mFoodDetailActivity;
        reasons = mReasons;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Always reads the first EatReasonWithTag group. position indexes that group's getReasons
        // list, so the list must show those reasons in the same order.
        FoodReasonActivity.launch(activity,
                (EatReasonModel) ((EatReasonWithTag) reasons.get(0)).getReasons().get(position),
                activity.mFood);
    }
}
