/*
 * Opens SimpleSampleActivity when the view it is set on is clicked, passing
 * PeopleInformationActivity's mUserImg as the image to show.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.photoview.SimpleSampleActivity;

class AvatarPhotoClickListener implements View.OnClickListener {

    final PeopleInformationActivity activity;

    AvatarPhotoClickListener(PeopleInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the viewer with mUserImg as it is at click time.
        SimpleSampleActivity.launch(activity, activity.mUserImg);
    }
}
