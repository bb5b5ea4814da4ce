package com.android.pwel.pwel;

import android.util.Log;

import com.android.pwel.pwel.model.NetWorkStatusModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;

/**
 * Handles successful feedback submission.
 *
 * On success (status 0): shows success confirmation and closes the activity.
 * On failure: displays the error message from the server response.
 */
class FeedbackSuccessListener implements Response.Listener {

    final FeedBackActivity activity;

    FeedbackSuccessListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleCommitResult((NetWorkStatusModel) response);
    }

    public void handleCommitResult(NetWorkStatusModel statusModel) {
        // A failing dismissal is only logged, so the result below is still reported.
        try {
            AndTools.dismissDialog(activity.mProgressDialog);
        } catch (Exception e) {
            Log.e("ghj", "progressDialogeeeeeee");
        }

        // Only status 0 counts as success and closes the screen; any other status keeps it open
        // and shows the server's message.
        if (statusModel.getStatus() == 0) {
            // Success
            AndTools.showToast(activity.getString(R.string.commit_success));
            activity.finish();
        } else {
            // Failure
            AndTools.showToast(statusModel.getMessage());
        }
    }
}
