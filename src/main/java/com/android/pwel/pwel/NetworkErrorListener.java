package com.android.pwel.pwel;

import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener when the home fragment network requests fail.
 *
 * Finishes the request (hides loading indicator)
 * and shows an error toast.
 */
class NetworkErrorListener implements Response.ErrorListener {

    final HomeFragment fragment;

    NetworkErrorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Ends the request first, then shows the generic network error toast; fragment data is
        // left unchanged.
        fragment.onRequestFinished();
        AndTools.showToast(R.string.network_error);
    }
}
