/*
 * Opens the web page of the symptom at the tapped position.
 */
package com.android.pwel.pwel.food;

import android.view.View;

import com.android.pwel.pwel.nutritional.JsWebviewActivity;
import com.android.pwel.pwel.widget.ItemAdapterView;

/**
 * A symptom chip of the week: opens its page, whose URL sits at the same position.
 */
class SymptomItemClickListener implements ItemAdapterView.ItemClickListener {

    final PregnancyKnowledgeActivity activity;

    SymptomItemClickListener(PregnancyKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ItemAdapterView<?> parent, View view, int position, long id) {
        // mZhengzhuangUrl must hold one URL per chip in the same order; no image is passed.
        JsWebviewActivity.launch(activity, activity.mZhengzhuangUrl.get(position), null);
    }
}
