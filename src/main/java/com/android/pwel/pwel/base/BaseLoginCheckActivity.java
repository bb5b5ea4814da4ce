/*
 * Checks login in onCreate and posts a LoginRedirectTask for a guest; navigator2LoginActivity
 * opens LoginActivity and passes this class's name.
 */
package com.android.pwel.pwel.base;

import android.os.Bundle;
import android.os.Handler;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.profile.LoginActivity;

/**
 * A screen for signed-in users: a guest is sent to the login screen and this one closes.
 */
public class BaseLoginCheckActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PWApplication.getApplication().isLogin()) {
            // Posted rather than run at once, so onCreate completes before the redirect.
            new Handler().post(new LoginRedirectTask(this));
        }
    }

    void navigator2LoginActivity() {
        LoginActivity.launch(this, getClass().getName());
    }
}
