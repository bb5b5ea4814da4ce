/*
 * Volley success callback for one week of pregnancy knowledge; it works directly on the activity's
 * package-visible views and its update method.
 */
package com.android.pwel.pwel.food;

import com.android.pwel.pwel.model.CompleteYunfuWeekModel;
import com.android.volley.Response;

/**
 * One week's knowledge arrived: stops the refresh spinner and, on status 0, shows it from the top.
 */
class WeekDataResponseListener implements Response.Listener<CompleteYunfuWeekModel> {

    final PregnancyKnowledgeActivity activity;

    WeekDataResponseListener(PregnancyKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(CompleteYunfuWeekModel response) {
        // This runs before the status test, so the spinner also stops when a non-zero status
        // leaves the page unchanged.
        activity.mSwipeRefreshLayout.setRefreshing(false);
        if (response.getStatus() == 0) {
            activity.upCompleteYunfuWeekModel(response);
            activity.mScrollView.scrollTo(0, 0);
        }
    }
}
