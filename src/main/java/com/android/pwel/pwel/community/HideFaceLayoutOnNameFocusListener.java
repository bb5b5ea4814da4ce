/*
 * Focus listener for a field on CommunityCompileActivity. On gaining focus it looks up
 * FaceRelativeLayout by id and sets it to GONE, so the layout also gives up its space.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.R;

/**
 * Hides the whole face layout when this field gains focus.
 */
class HideFaceLayoutOnNameFocusListener implements View.OnFocusChangeListener {
    final CommunityCompileActivity activity;

    HideFaceLayoutOnNameFocusListener(CommunityCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(android.view.View v, boolean hasFocus) {
        // Losing focus does not bring the face layout back.
        if (hasFocus) {
            activity.findViewById(R.id.FaceRelativeLayout).setVisibility(View.GONE);
        }
    }
}
