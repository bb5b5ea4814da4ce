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
    final int group;

    ReasonItemClickListener(FoodDetailActivity mFoodDetailActivity, List mReasons) {
        this(mFoodDetailActivity, mReasons, 0);
    }

    ReasonItemClickListener(FoodDetailActivity mFoodDetailActivity, List mReasons, int group) {
        activity = mFoodDetailActivity;
        reasons = mReasons;
        this.group = group;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Reads the EatReasonWithTag group of this grid. position indexes that group's getReasons
        // list, so the list must show those reasons in the same order.
        FoodReasonActivity.launch(activity,
                (EatReasonModel) ((EatReasonWithTag) reasons.get(group)).getReasons().get(position),
                activity.mFood);
    }
}
