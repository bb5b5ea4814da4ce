package com.android.pwel.pwel;

import java.util.TimerTask;

/**
 * Timer task that resets the exit confirmation flag.
 *
 * Used in double-back-to-exit detection: when the timer fires,
 * the confirmation state resets.
 */
class ExitResetTask extends TimerTask {

    final HomeActivity activity;

    ExitResetTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // isExit is static, so this clears it for every HomeActivity, not only the one held here.
        HomeActivity.isExit = false;
    }
}
