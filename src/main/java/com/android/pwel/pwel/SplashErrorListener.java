package com.android.pwel.pwel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles errors from the splash screen message fetch.
 */
class SplashErrorListener implements Response.ErrorListener {

    final SplashActivity activity;

    SplashErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Fetch failures are dropped: no messages are stored and the saved count stays as it was.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are ignored
    }
}
