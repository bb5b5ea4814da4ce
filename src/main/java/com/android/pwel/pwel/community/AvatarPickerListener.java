package com.android.pwel.pwel.community;

import com.android.pwel.pwel.widget.FetchPhotoDialog;

/**
 * Handles the choice made in the photo dialog.
 */
class AvatarPickerListener implements FetchPhotoDialog.FetchPhotoListener {
    final CommunityCompileActivity activity;

    AvatarPickerListener(CommunityCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void fetchFromAblumClick() {
        // The request code must match the code the activity checks when the picked image comes
        // back.
        activity.openPhotoLibrary(10009);
    }

    @Override
    public void fetchFromCameraClick() {
        // The returned value is kept on the activity so it is still there when the capture result
        // arrives.
        activity.mImageUri = activity.openCapture(10008);
    }

    @Override
    public void cancelClick() {
        // Do nothing
    }
}
