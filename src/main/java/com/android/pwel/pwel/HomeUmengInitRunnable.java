/*
 * A Runnable whose run only delegates to the given HomeActivity's initUmengConfig, on whichever
 * thread runs it.
 */
package com.android.pwel.pwel;

/**
 * Runs HomeActivity's Umeng configuration.
 */
class HomeUmengInitRunnable implements Runnable {

    final HomeActivity activity;

    HomeUmengInitRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initUmengConfig();
    }
}
