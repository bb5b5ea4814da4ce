package com.android.pwel.pwel;

import com.android.pwel.pwel.model.HistoryDetailModel;
import com.android.volley.Response;

/**
 * Handles the history eat detail response.
 *
 * Parses the returned HistoryDetailModel and populates:
 *   - targetScore: the returned score
 *   - scoreView: the subtitle text (depends on whether records exist)
 *   - nutriList: the nutrition items
 *
 * After updating data, starts the fragment's progress task on a new thread.
 * The scoreView becomes clickable and opens the eat history, or login when logged out.
 */
class HistoryDetailResponseListener implements Response.Listener {

    final HomeFragment fragment;

    HistoryDetailResponseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleHistoryDetail((HistoryDetailModel) response);
    }

    /**
     * Only status 0 updates score, subtitle and nutrients; onRequestFinished runs for every
     * status.
     */
    public void handleHistoryDetail(HistoryDetailModel detailModel) {
        // Check if response indicates success (status == 0)
        if (detailModel.getStatus() == 0) {
            fragment.targetScore = detailModel.getScore();

            // Set score subtitle text based on whether user has eating records
            if (detailModel.getRecord_days_num() == 0) {
                // The subtitle depends only on whether record_days_num is zero.
                fragment.scoreView.setValue("\u6dfb\u52a0\u6628\u65e5\u6444\u5165\u996e\u98df");
            } else {
                fragment.scoreView.setValue("\u6700\u8fd1\u4e03\u65e5\u5206\u6790\u7ed3\u679c");
            }

            // Score card is clickable and navigates to eat history
            fragment.scoreView.setOnClickListener(new EatHistoryClickListener(this));

            // Refresh the score display if fragment is added
            if (fragment.isAdded()) {
                // Guarded by isAdded because a detached fragment cannot reach its resources or
                // views.
                fragment.updateScoreText();
            }

            // Populate nutrition items
            fragment.nutriList.clear();
            // nutriList is replaced, not merged, before the progress task starts; each success
            // starts another thread.
            fragment.nutriList.addAll(detailModel.getNutriList());

            // Run the progress task on a new thread
            new Thread(fragment.progressThread).start();
        }

        fragment.onRequestFinished();
    }
}
