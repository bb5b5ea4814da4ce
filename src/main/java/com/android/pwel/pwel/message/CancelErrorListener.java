/*
 * Volley error listener for the cancel-notice request; any failure only shows the network_error
 * toast, and rows already removed locally stay removed.
 */
package com.android.pwel.pwel.message;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/* Package-private */ class CancelErrorListener implements Response.ErrorListener {
    final MineMessageFragment fragment;

    CancelErrorListener(MineMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AndTools.showToast(R.string.network_error);
    }
}
