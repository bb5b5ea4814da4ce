package com.android.pwel.pwel;

import android.view.View;

import com.android.pwel.pwel.profile.EatHistoryActivity;
import com.android.pwel.pwel.profile.LoginActivity;

/**
 * Click listener for the score card in the history detail card.
 * Navigates to EatHistoryActivity if logged in, or LoginActivity if not.
 */
class EatHistoryClickListener implements View.OnClickListener {

    final HistoryDetailResponseListener parent;

    EatHistoryClickListener(HistoryDetailResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Login is checked at click time, so signing in after the response still opens the
        // history.
        if (parent.fragment.isLoggedIn()) {
            EatHistoryActivity.launch(parent.fragment.getActivity(), 1);
        } else {
            LoginActivity.launch(parent.fragment.getActivity(), "HomeActivity");
        }
    }
}
