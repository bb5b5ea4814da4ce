/*
 * Focus handler that opens the login screen when a guest's view gains focus; logged-in users and
 * focus loss cause nothing.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.profile.LoginActivity;

/**
 * Prompts users to log in when the input gains focus.
 */
class LoginOnFocusListener implements View.OnFocusChangeListener {
    private final CommunityCommentAvtivity activity;

    LoginOnFocusListener(CommunityCommentAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // hasFocus is checked first, so losing focus does not launch login, even for a guest.
        if (hasFocus && !PWApplication.getApplication().isLogin()) {
            LoginActivity.launch(activity, String.valueOf(this));
        }
    }
}
