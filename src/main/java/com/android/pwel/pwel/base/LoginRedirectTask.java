/*
 * When run, opens the login screen through the given activity and then finishes that activity, in
 * that order.
 */
package com.android.pwel.pwel.base;

/* Package-private */ class LoginRedirectTask implements Runnable {
    final BaseLoginCheckActivity activity;

    LoginRedirectTask(BaseLoginCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.navigator2LoginActivity();
        this.activity.finish();
    }
}
