/*
 * On any touch of the view it is attached to, hides the emoji chooser panel inside the activity's
 * FaceRelativeLayout if that panel is visible.
 */
package com.android.pwel.pwel.community;

import android.view.MotionEvent;
import android.view.View;

import com.android.pwel.pwel.R;
import com.example.facedemo.FaceRelativeLayout;

class HideFacePanelTouchListener implements View.OnTouchListener {
    final CommunityCompileActivity activity;

    HideFacePanelTouchListener(CommunityCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(android.view.View v, MotionEvent event) {
        if (((FaceRelativeLayout) activity.findViewById(R.id.FaceRelativeLayout)).findViewById(R.id.ll_facechoose).getVisibility() == View.VISIBLE) {
            ((FaceRelativeLayout) activity.findViewById(R.id.FaceRelativeLayout)).findViewById(R.id.ll_facechoose).setVisibility(View.GONE);
        }
        // Returning false leaves the touch unconsumed, so the touched view still gets its normal
        // handling.
        return false;
    }
}
