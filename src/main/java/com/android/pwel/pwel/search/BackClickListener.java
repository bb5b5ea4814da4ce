/*
 * Sends a click on the back icon to the activity's back handling, the same as the system Back key.
 */
package com.android.pwel.pwel.search;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SearchActivity activity;

    BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
