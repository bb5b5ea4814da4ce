/*
 * Routes the three buttons of FetchPhotoDialog for CommunityCompileActivity. The album button
 * opens the photo library with REQUEST_PHOTO_LIBRARY. The camera button opens capture with
 * REQUEST_IMAGE_CAPTURE and stores the returned value in mImageUri. Cancel does nothing, so the
 * dialog choice leaves the post unchanged.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.widget.FetchPhotoDialog;

/**
 * Handles the choice made in the photo dialog.
 */
class PicturePickerListener implements FetchPhotoDialog.FetchPhotoListener {
    final CommunityCompileActivity activity;

    PicturePickerListener(CommunityCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void fetchFromAblumClick() {
        // The request code must match the code the activity checks when the picked image comes
        // back.
        activity.openPhotoLibrary(CommunityCompileActivity.REQUEST_PHOTO_LIBRARY);
    }

    @Override
    public void fetchFromCameraClick() {
        // The returned value is kept on the activity so it is still there when the capture result
        // arrives.
        activity.mImageUri = activity.openCapture(CommunityCompileActivity.REQUEST_IMAGE_CAPTURE);
    }

    @Override
    public void cancelClick() {
        // Do nothing
    }
}
