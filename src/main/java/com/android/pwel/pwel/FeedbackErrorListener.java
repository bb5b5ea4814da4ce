/*
 * Volley error callback for the feedback submission: it closes the activity's progress dialog,
 * then shows the commit-failed string as a toast.
 */
package com.android.pwel.pwel;

import android.util.Log;

import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles feedback submission errors.
 * Dismisses the progress dialog and shows a generic failure message.
 */
class FeedbackErrorListener implements Response.ErrorListener {

    final FeedBackActivity activity;

    FeedbackErrorListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any exception from dismissing the dialog is logged and swallowed, so the failure toast
        // below is still shown.
        try {
            AndTools.dismissDialog(activity.mProgressDialog);
        } catch (Exception e) {
            Log.e("ghj", "progressDialogeeeeeee");
        }
        AndTools.showToast(activity.getString(R.string.commit_fail));
    }
}
