/*
 * Click handler that switches the comment input from the face panel back to the keyboard.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.R;
import com.example.facedemo.FaceRelativeLayout;

/**
 * Hides the face panel and shows the input method.
 */
class FaceInputClickListener implements View.OnClickListener {
    private final CommunityCommentAvtivity activity;

    FaceInputClickListener(CommunityCommentAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        ((FaceRelativeLayout) activity.findViewById(R.id.FaceRelativeLayout)).hideFacePanel();
        // The mode is reset to 0 before the keyboard is requested, matching the now hidden face
        // panel.
        activity.mInputMode = 0;
        activity.autoShowInputMethod();
    }
}
