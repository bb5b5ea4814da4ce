/*
 * Volley success callback that casts the send-comment response to SendCriticModel and hands it to
 * the activity's upSendDataResponse, leaving all handling to the activity.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.model.SendCriticModel;
import com.android.volley.Response;

/**
 * Passes the send-comment response to the activity.
 */
class SendCriticResponseListener implements Response.Listener {
    private final CommunityCommentAvtivity activity;

    SendCriticResponseListener(CommunityCommentAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final Object response) {
        // A response of another type fails here with a ClassCastException.
        deliverSendResult((SendCriticModel) response);
    }

    /**
     * @param response critic response payload
     */
    public void deliverSendResult(SendCriticModel response) {
        activity.upSendDataResponse(response);
    }
}
