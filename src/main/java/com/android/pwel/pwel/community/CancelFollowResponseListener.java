/*
 * Handles the server's reply to an unfollow request. onResponse casts the Volley result to
 * AttentionModel, and handleCancelFollowResult updates PeopleInformationActivity. Unlike the
 * follow reply, success ignores the reply's is_follow and sets mAttentionNum to ATTENTION_NO
 * before the button is redrawn.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.AttentionModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;

/**
 * Failure leaves mAttentionNum and the button unchanged.
 */
class CancelFollowResponseListener implements Response.Listener {

    final PeopleInformationActivity activity;

    CancelFollowResponseListener(PeopleInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
             handleCancelFollowResult((AttentionModel)response);
    }

    // 取关数据返回
    public void handleCancelFollowResult(AttentionModel model) {
        int res = model.getStatus();
        if (res == 0) {
            // 取关成功
            activity.mAttentionNum = activity.ATTENTION_NO;
            // Must come after the assignment, because initFollowView is handed the updated value.
            activity.initFollowView(activity.mAttentionTv, activity.mAttentionNum);
            AndTools.showToast(R.string.cancel_follow_true);
        } else {
            // 取关失败
            AndTools.showToast(R.string.cancel_follow_false);
        }
    }
}
