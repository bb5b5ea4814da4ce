/*
 * Opens a photo viewer screen for a post's background image by passing the model's yunshi_bg_img
 * value to SimpleSampleActivity.launch.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.model.SameWeekYunshiModel;
import com.android.pwel.pwel.photoview.SimpleSampleActivity;

class YunshiBgClickListener implements View.OnClickListener {
    final CommunityCommentAvtivity activity;
    final SameWeekYunshiModel model;

    YunshiBgClickListener(CommunityCommentAvtivity activity, SameWeekYunshiModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(android.view.View v) {
        // The image value is read when the view is clicked, so later changes to the model are
        // picked up.
        String yunshi_bg_img = model.getYunshi_bg_img();
        SimpleSampleActivity.launch(activity, yunshi_bg_img);
    }
}
