/*
 * Handles a failed publish request: it re-enables the send button, closes the progress dialog and
 * shows a network error toast.
 */
package com.android.pwel.pwel.community;

import android.util.Log;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class PublishErrorListener implements Response.ErrorListener {
    final CommunityCompileActivity activity;

    PublishErrorListener(CommunityCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.setmRightTextEnable(true);
        // An exception while dismissing is only logged, so the toast is still shown.
        try {
            AndTools.dismissDialog(activity.progressDialog);
        } catch (Exception e) {
            Log.e("ghj", "progressDialogeeeeeee");
        }
        AndTools.showToast(R.string.network_error);
    }
}
