/*
 * Handles the reply to a cancel-notice request; on success it may open the comment screen for the
 * stored id.
 */
package com.android.pwel.pwel.message;

import com.android.pwel.pwel.community.CommunityCommentAvtivity;
import com.android.pwel.pwel.model.AllResultModel;
import com.android.volley.Response;

/* Package-private */ class CancelResponseListener implements Response.Listener {
    final MineMessageFragment fragment;
    /**
     * -1L means no comment screen should follow, as passed by the delete and clear-all actions.
     */
    final long yunshiId;

    CancelResponseListener(MineMessageFragment fragment, long yunshiId) {
        this.fragment = fragment;
        this.yunshiId = yunshiId;
    }

    @Override
    public void onResponse(Object response) {
        // cancelNotice requests AllResultModel.class, so the parsed reply arrives here as that
        // type.
        this.handleCancelResponse((AllResultModel) response);
    }

    public void handleCancelResponse(AllResultModel result) {
        // Opens the comment screen only for status 0 and a real id, while the screen is still open.
        if (result.getStatus() == 0 && this.yunshiId != -1L && this.fragment.getActivity() != null) {
            CommunityCommentAvtivity.launch(this.fragment.getActivity(), this.yunshiId, null, -1);
        }

    }
}
