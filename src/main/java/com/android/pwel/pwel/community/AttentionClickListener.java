/*
 * Handles taps on the follow control of a person's profile. A logged-in user follows or unfollows
 * depending on the activity's current attention state, while a guest is sent to the login screen
 * instead.
 */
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
            // Any attention value other than the three constants leaves the tap with no effect.
            if (activity.mAttentionNum == activity.ATTENTION_NO) {
                // 关注
                activity.addFollowData();
            } else if (activity.mAttentionNum == activity.ATTENTION_YES) {
                activity.cancelFollowData();
            } else if (activity.mAttentionNum == activity.ATTENTION_EACH_OTHER) {
                // A mutual follow is undone with the same cancel call as a one-way follow.
                activity.cancelFollowData();
            }
        } else {
            LoginActivity.launch(activity, String.valueOf(activity));
        }
    }
}
