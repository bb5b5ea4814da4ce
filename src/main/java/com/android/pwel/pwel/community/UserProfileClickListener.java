/*
 * Opens the profile screen for a post's author by passing the user id, image and name from the
 * given SameWeekYunshiModel to PeopleInformationActivity.launch.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.model.SameWeekYunshiModel;

class UserProfileClickListener implements View.OnClickListener {
    final CommunityCommentAvtivity activity;
    final SameWeekYunshiModel model;

    UserProfileClickListener(CommunityCommentAvtivity activity, SameWeekYunshiModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(android.view.View v) {
        // The getters are called at click time, not at construction.
        int user_id = model.getUser_id();
        String img = model.getImg();
        String username = model.getUsername();
        PeopleInformationActivity.launch(activity, user_id, img, username);
    }
}
