/*
 * Volley error callback with an empty body: failures of the requests it is attached to show no
 * message and leave the comment page unchanged.
 */
package com.android.pwel.pwel.community;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores network errors.
 */
class IgnoreErrorListener implements Response.ErrorListener {
    private final CommunityCommentAvtivity activity;

    IgnoreErrorListener(CommunityCommentAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
    }
}
