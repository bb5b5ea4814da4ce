/*
 * Click handler that only forwards to CommunityCompileActivity.choosePicture, where the photo
 * dialog is opened.
 */
package com.android.pwel.pwel.community;

import android.view.View;

/**
 * Opens the photo dialog for the post's picture on the compose screen.
 */
class PictureClickListener implements View.OnClickListener {
    final CommunityCompileActivity activity;

    PictureClickListener(CommunityCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.choosePicture();
    }
}
