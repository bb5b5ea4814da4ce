/*
 * On click, calls the activity's loadingLocation and then startLocate, in that order.
 */
package com.android.pwel.pwel.community;

import android.view.View;

class LocateClickListener implements View.OnClickListener {
    final CommunityCompileActivity activity;

    LocateClickListener(CommunityCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.loadingLocation();
        activity.startLocate();
    }
}
