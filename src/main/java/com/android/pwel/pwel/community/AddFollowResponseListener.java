/*
 * Handles the server's reply to a follow request. onResponse casts the raw Volley result to
 * AttentionModel, and handleFollowResult applies it to PeopleInformationActivity. On status 0 the
 * reply's is_follow becomes mAttentionNum, and initFollowView redraws the button from that value.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.AttentionModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;

/**
 * Failure leaves mAttentionNum and the button unchanged.
 */
class AddFollowResponseListener implements Response.Listener {

    final PeopleInformationActivity activity;

    AddFollowResponseListener(PeopleInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
             // The request must parse its reply into AttentionModel, or this cast throws
             // ClassCastException.
             handleFollowResult((AttentionModel)response);
    }

    // 加关注数据返回
    public void handleFollowResult(AttentionModel model) {
        int result = model.getStatus();
        if (result == 0) {
            // 关注成功
            activity.mAttentionNum = model.getIs_follow();
            // Given the new mAttentionNum, so the button shows the server's value.
            activity.initFollowView(activity.mAttentionTv, activity.mAttentionNum);
            AndTools.showToast(R.string.follow_true);
        } else {
            // 关注失败
            AndTools.showToast(R.string.follow_false);
        }
    }
}
