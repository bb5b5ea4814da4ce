/*
 * Opens the full-screen viewer for the large image URL fixed when the listener was built.
 */
package com.android.pwel.pwel.food;

import android.view.View;

import com.android.pwel.pwel.photoview.SimpleSampleActivity;

/**
 * The baby image of the week: opens its large version full screen.
 */
class ImagePreviewClickListener implements View.OnClickListener {

    final PregnancyKnowledgeActivity activity;
    final String bigImgUrl;

    ImagePreviewClickListener(PregnancyKnowledgeActivity activity, String bigImgUrl) {
        this.activity = activity;
        this.bigImgUrl = bigImgUrl;
    }

    @Override
    public void onClick(View v) {
        // The URL is the one given at construction, even if the shown week changes later.
        SimpleSampleActivity.launch(activity, bigImgUrl);
    }
}
