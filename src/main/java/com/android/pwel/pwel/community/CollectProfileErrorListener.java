/*
 * Volley error callback for collection-profile requests: it closes the fragment's progress dialog
 * and then shows the error's message as a toast.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Dismisses the progress dialog and shows the error message.
 */
class CollectProfileErrorListener implements Response.ErrorListener {
    private final CollectProfileFragment fragment;

    CollectProfileErrorListener(CollectProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // The dialog is closed first so the spinner does not stay on screen after a failed
        // request.
        AndTools.dismissDialog(fragment.progressDialog);
        AndTools.showToast(error.getMessage());
    }
}
