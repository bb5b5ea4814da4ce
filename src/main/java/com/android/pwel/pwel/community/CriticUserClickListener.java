/*
 * Opens the profile screen for the author of one comment row by passing the user id, image and
 * name from the activity's comment list to PeopleInformationActivity.launch.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.model.CommunityCriticListModel;

class CriticUserClickListener implements View.OnClickListener {
    final CommunityCommentAvtivity.CriticListAdapter adapter;
    final int position;

    CriticUserClickListener(CommunityCommentAvtivity.CriticListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(android.view.View v) {
        // The model is looked up when the row is clicked, so the stored position must still be
        // valid in the current list.
        CommunityCriticListModel model = adapter.activity.mCommunityCriticListModel.get(position);
        int user_id = model.getUser_id();
        String img = model.getImg();
        String username = model.getUsername();
        PeopleInformationActivity.launch(adapter.activity, user_id, img, username);
    }
}
