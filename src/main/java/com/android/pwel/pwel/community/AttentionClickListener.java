package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.profile.LoginActivity;

class AttentionClickListener implements View.OnClickListener {

    final PeopleInformationActivity activity;

    AttentionClickListener(PeopleInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PWApplication.getApplication().isLogin()){
            // State 0 sends a follow, and 1 and 2 both send an unfollow. Any other value does
            // nothing.
            if (activity.mAttentionNum == 0) {
                // 关注
                activity.addFollowData();
            } else if (activity.mAttentionNum == 1) {
                activity.cancelFollowData();
            } else if (activity.mAttentionNum == 2) {
                activity.cancelFollowData();
            }
        } else {
            // When not logged in, login is opened instead and no request is sent.
            LoginActivity.launch(activity, String.valueOf(activity));
        }
    }
}
