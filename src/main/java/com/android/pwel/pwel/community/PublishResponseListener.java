/*
 * Handles the server's reply to a publish request. It casts the response to AllResultModel, closes
 * the progress dialog, and then either finishes the screen or re-enables sending, depending on the
 * status.
 */
package com.android.pwel.pwel.community;

import android.util.Log;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.AllResultModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;

class PublishResponseListener implements Response.Listener {
    final CommunityCompileActivity activity;

    PublishResponseListener(CommunityCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResult((AllResultModel) response);
    }

    public void handleResult(AllResultModel datas) {
        // The dialog is closed before the status is checked. A failure to close it is only logged,
        // so the status check still runs.
        try {
            AndTools.dismissDialog(activity.progressDialog);
        } catch (Exception e) {
            Log.e("ghj", "progressDialogeeeeeee");
        }
        // Only status 0 counts as success and closes the screen. Any other status shows a toast
        // and lets the user send again.
        if (datas.getStatus() == 0) {
            AndTools.showToast(R.string.push_succeed);
            activity.finish();
        } else {
            activity.setmRightTextEnable(true);
            AndTools.showToast(R.string.push_error);
        }
    }
}
