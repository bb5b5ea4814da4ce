package com.android.pwel.pwel;

import android.util.Log;

import com.android.pwel.pwel.profile.DatePickerActivity;

/**
 * Post-splash navigation logic.
 *
 * If user has no pre-production date set (or date is invalid),
 * navigates to DatePickerActivity for date selection.
 * Otherwise navigates directly to HomeActivity.
 */
class SplashNavigateRunnable implements Runnable {

    final SplashActivity activity;

    SplashNavigateRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stays 0 when no profile is loaded, which falls to the date picker.
        double preProduction = 0.0;
        if (PWApplication.getApplication().getCurrentUserProfile() != null) {
            preProduction = PWApplication.getApplication()
                    .getCurrentUserProfile().getPre_production();
        }

        Log.e("pre_production", "" + preProduction);

        // Only values strictly above this threshold count as a set date.
        if (preProduction > 9.76594332E8D) {
            // Valid pre-production date exists, go to home
            HomeActivity.launch(activity);
            // Only the home path finishes the splash; the picker path keeps it alive for the
            // result of request 10022.
            activity.finish();
        } else {
            // No valid date, show date picker
            DatePickerActivity.launchForResult(activity, 10022, "");
        }
    }
}
