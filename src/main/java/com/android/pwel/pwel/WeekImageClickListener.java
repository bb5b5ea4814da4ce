/*
 * Opens SimpleSampleActivity with the image background string captured when the week response set
 * this listener, using the parent listener's fragment activity as the context.
 */
package com.android.pwel.pwel;

import android.view.View;

import com.android.pwel.pwel.photoview.SimpleSampleActivity;

/**
 * Opens the week image in a photo-viewing activity.
 */
class WeekImageClickListener implements View.OnClickListener {

    final WeekResponseListener parent;
    final String imageBackground;

    WeekImageClickListener(WeekResponseListener parent, String imgBg) {
        this.parent = parent;
        this.imageBackground = imgBg;
    }

    @Override
    public void onClick(View v) {
        SimpleSampleActivity.launch(parent.fragment.getActivity(), imageBackground);
    }
}
