/*
 * Relays every edit of a watched field to FeedBackActivity.checkCommitStatus, so the activity
 * re-evaluates whether it can commit after each change; the two pre-change callbacks do nothing.
 */
package com.android.pwel.pwel;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rechecks whether the feedback can be committed after any of its fields changes.
 */
class FeedBackTextWatcher implements TextWatcher {

    final FeedBackActivity activity;

    FeedBackTextWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once the edit is applied, so the check sees the field's new text.
        activity.checkCommitStatus();
    }
}
