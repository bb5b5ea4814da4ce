package com.android.pwel.pwel.community;

import android.view.View;

/**
 * Starts the avatar change flow on the compose screen.
 */
class AvatarClickListener implements View.OnClickListener {
    final CommunityCompileActivity activity;

    AvatarClickListener(CommunityCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.changeAvatar();
    }
}
