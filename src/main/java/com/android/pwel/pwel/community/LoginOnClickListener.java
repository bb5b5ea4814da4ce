/*
 * Click handler that opens the login screen when a guest taps the view; for logged-in users it
 * does nothing.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.profile.LoginActivity;

/**
 * Redirects to the login flow when a guest clicks.
 */
class LoginOnClickListener implements View.OnClickListener {
    private final CommunityCommentAvtivity activity;

    LoginOnClickListener(CommunityCommentAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (!PWApplication.getApplication().isLogin()) {
            // Unlike the toggle handlers, this passes the listener's own string form to launch,
            // not the activity's.
            LoginActivity.launch(activity, String.valueOf(this));
        }
    }
}
