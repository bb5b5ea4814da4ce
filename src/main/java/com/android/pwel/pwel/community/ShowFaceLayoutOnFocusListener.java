/*
 * Shows the shared face layout on focus gain, with its panel closed and its own text field and
 * send button hidden; losing focus changes nothing.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.R;
import com.example.facedemo.FaceRelativeLayout;

/**
 * Shows the face layout when this field gains focus, but only the emoji toggle part.
 */
class ShowFaceLayoutOnFocusListener implements View.OnFocusChangeListener {
    final CommunityCompileActivity activity;

    ShowFaceLayoutOnFocusListener(CommunityCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(android.view.View v, boolean hasFocus) {
        if (hasFocus) {
            // The layout is shown and its panel collapsed, so the keyboard, not the emoji grid,
            // comes up first.
            activity.findViewById(R.id.FaceRelativeLayout).setVisibility(View.VISIBLE);
            ((FaceRelativeLayout) activity.findViewById(R.id.FaceRelativeLayout)).hideFacePanel();
            ((FaceRelativeLayout) activity.findViewById(R.id.FaceRelativeLayout)).findViewById(R.id.new_et_content).setVisibility(View.GONE);
            ((FaceRelativeLayout) activity.findViewById(R.id.FaceRelativeLayout)).findViewById(R.id.new_tv_send).setVisibility(View.GONE);
        }
    }
}
