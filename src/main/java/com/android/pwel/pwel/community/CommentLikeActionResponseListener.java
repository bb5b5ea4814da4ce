/*
 * Receives the server's acknowledgement of a collection or like change made on
 * CommunityCommentAvtivity. Each instance is built with the action name its request was sent for.
 * handleSendResult combines that name with the reply's status to choose among the insert and
 * cancel branches for a collection or a like.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.model.SendCriticModel;
import com.android.volley.Response;

/**
 * Receives the result of collection and like state updates.
 */
class CommentLikeActionResponseListener implements Response.Listener {
    private final CommunityCommentAvtivity activity;
    /**
     * Fixed per request and compared with equals against the four action names, so it must not be
     * null.
     */
    private final String action;

    CommentLikeActionResponseListener(CommunityCommentAvtivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    /**
     * The cast assumes the request parses a SendCriticModel.
     */
    @Override
    public void onResponse(final Object response) {
        handleSendResult((SendCriticModel) response);
    }

    /**
     * @param response server acknowledgement
     */
    public void handleSendResult(SendCriticModel response) {
        // Status 0 is success. The action string picks the branch, and a name matching none of the
        // four falls through with no effect.
        if (response.getStatus() == 0) {
            // The success side and the failure side test the same names in the same order.
            if (action.equals("insert_collection_yunshi")) {

            } else if (action.equals("cancel_collection_yunshi")) {

            } else if (action.equals("insert_yunshi_like")) {

            } else if (action.equals("cancel_yunshi_like")) {

            }
        } else {
            if (action.equals("insert_collection_yunshi")) {

            } else if (action.equals("cancel_collection_yunshi")) {

            } else if (action.equals("insert_yunshi_like")) {

            } else if (action.equals("cancel_yunshi_like")) {

            }
        }
    }
}
