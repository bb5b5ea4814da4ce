package com.android.pwel.pwel;

import android.view.View;

import com.android.pwel.pwel.food.PregnancyKnowledgeActivity;

/**
 * Opens the pregnancy knowledge/basics page for the current week.
 *
 * Passes the current week value to PregnancyKnowledgeActivity.
 */
class PregnancyKnowledgeClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    PregnancyKnowledgeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // pregnancyWeek holds the week set by WeekResponseListener; before that response it still
        // has its initial value.
        String weekData = String.valueOf(fragment.pregnancyWeek);
        PregnancyKnowledgeActivity.launch(fragment.getActivity(), weekData);
    }
}
