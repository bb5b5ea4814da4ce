/*
 * Opens the detail page of the food at the tapped position of the week's food list.
 */
package com.android.pwel.pwel.food;

import android.view.View;

import com.android.pwel.pwel.model.CompleteShiCaiModel;
import com.android.pwel.pwel.widget.ItemAdapterView;

/**
 * A food of the week: opens its detail.
 */
class ShicaiItemClickListener implements ItemAdapterView.ItemClickListener {

    final PregnancyKnowledgeActivity activity;

    ShicaiItemClickListener(PregnancyKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ItemAdapterView<?> parent, View view, int position, long id) {
        CompleteShiCaiModel model = activity.mShiCaiList.get(position);
        // The food name and image come from mShiCaiList at the same position, so that list must
        // match the chips' order.
        FoodDetailActivity.launch(activity, model.getShicai(), model.getImg());
    }
}
