/*
 * Applies the fetched follow status to PeopleInformationActivity. onResponse casts the Volley
 * result to AttentionModel. handleFollowStatus then either sets mAttentionNum and redraws the
 * button, or hides the button.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.model.AttentionModel;
import com.android.volley.Response;

class JudgeFollowResponseListener implements Response.Listener {

    final PeopleInformationActivity activity;

    JudgeFollowResponseListener(PeopleInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleFollowStatus((AttentionModel)response);
    }

    // 处理获取关注状态结果
    public void handleFollowStatus(AttentionModel model) {
        int result = model.getStatus();
        // Status 0 takes is_follow as the button state, and status 1 hides the button. Any other
        // status leaves the view as it is.
        if (result == 0) {
            // 获取状态成功，初始化按钮状态
            activity.mAttentionNum  = model.getIs_follow();
            activity.initFollowView(activity.mAttentionTv, activity.mAttentionNum);
        } else if (result == 1) {
            // Only hides the button; mAttentionNum keeps its earlier value.
            activity.mAttentionTv.setVisibility(View.GONE);
        }
    }
}
