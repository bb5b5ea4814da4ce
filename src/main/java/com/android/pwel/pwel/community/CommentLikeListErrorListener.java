/*
 * Volley error callback registered from CommunityCommentAvtivity. It is built with the activity
 * but touches neither the activity nor the error.
 */
package com.android.pwel.pwel.community;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores network errors.
 */
class CommentLikeListErrorListener implements Response.ErrorListener {
    private final CommunityCommentAvtivity activity;

    CommentLikeListErrorListener(CommunityCommentAvtivity activity) {
        this.activity = activity;
    }

    /**
     * Errors are dropped with no toast or retry, and the screen stays as it was.
     */
    @Override
    public void onErrorResponse(final VolleyError error) {
    }
}
