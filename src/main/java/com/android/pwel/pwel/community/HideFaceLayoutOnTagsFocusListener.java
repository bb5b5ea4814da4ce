/*
 * Works like the name-field listener, for the tags field: on gaining focus it looks up
 * CommunityCompileActivity's FaceRelativeLayout by id and sets it to GONE, freeing its space.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.R;

/**
 * Hides the whole face layout on focus gain. Losing focus leaves it as it is.
 */
class HideFaceLayoutOnTagsFocusListener implements View.OnFocusChangeListener {
    final CommunityCompileActivity activity;

    HideFaceLayoutOnTagsFocusListener(CommunityCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(android.view.View v, boolean hasFocus) {
        if (hasFocus)
            activity.findViewById(R.id.FaceRelativeLayout).setVisibility(View.GONE);
    }
}
