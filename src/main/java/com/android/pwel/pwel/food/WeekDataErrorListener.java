/*
 * Ends the knowledge screen's pull-to-refresh when the week request fails.
 */
package com.android.pwel.pwel.food;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The week could not be fetched: stops the refresh spinner and keeps what is shown.
 */
class WeekDataErrorListener implements Response.ErrorListener {

    final PregnancyKnowledgeActivity activity;

    WeekDataErrorListener(PregnancyKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Leaves the week model and lists as they were.
        activity.mSwipeRefreshLayout.setRefreshing(false);
    }
}
