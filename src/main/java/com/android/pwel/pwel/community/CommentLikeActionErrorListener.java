/*
 * Volley error callback for the collection and like requests sent from CommunityCommentAvtivity.
 * It keeps a reference to that activity, and every failure produces the same toast.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shows a network error toast when a request fails.
 */
class CommentLikeActionErrorListener implements Response.ErrorListener {
    private final CommunityCommentAvtivity activity;

    CommentLikeActionErrorListener(CommunityCommentAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // Shows one fixed message whatever the cause; the error details are not shown.
        AndTools.showToast(R.string.network_error);
    }
}
