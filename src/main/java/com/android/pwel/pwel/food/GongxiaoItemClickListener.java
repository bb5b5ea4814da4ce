/*
 * Opens the food list for the effect at the tapped position of the shown week's effect list.
 */
package com.android.pwel.pwel.food;

import android.view.View;

import com.android.pwel.pwel.nutritional.NutriltionalListActivity;
import com.android.pwel.pwel.widget.ItemAdapterView;

/**
 * A nutrient chip of the week: opens the foods for that effect.
 */
class GongxiaoItemClickListener implements ItemAdapterView.ItemClickListener {

    final PregnancyKnowledgeActivity activity;

    GongxiaoItemClickListener(PregnancyKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ItemAdapterView<?> parent, View view, int position, long id) {
        // The position indexes getGongxiao_list directly, so the chips must be bound from that
        // list in the same order.
        NutriltionalListActivity.launch(activity,
                activity.mCompleteYunfuWeekModel.getGongxiao_list().get(position));
    }
}
