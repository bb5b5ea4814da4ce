package com.android.pwel.pwel.food;

import android.view.View;
import android.widget.AdapterView;

import com.android.pwel.pwel.model.EatReasonWithTag;

import java.util.List;

/**
 * Opens the reason detail for the clicked row.
 */
class ReasonItemClickListener implements AdapterView.OnItemClickListener {

    final FoodDetailActivity activity;
    final List<EatReasonWithTag> reasons;
    final int group;

    ReasonItemClickListener(FoodDetailActivity activity, List<EatReasonWithTag> reasons) {
        this(activity, reasons, 0);
    }

    ReasonItemClickListener(FoodDetailActivity activity, List<EatReasonWithTag> reasons, int group) {
        this.activity = activity;
        this.reasons = reasons;
        this.group = group;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Reads the EatReasonWithTag group of this grid. position indexes that group's getReasons
        // list, so the list must show those reasons in the same order.
        FoodReasonActivity.launch(activity,
                reasons.get(group).getReasons().get(position),
                activity.mFood);
    }
}
