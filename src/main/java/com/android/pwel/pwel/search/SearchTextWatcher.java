/*
 * TextWatcher that toggles two of SearchActivity's views, which it reads directly, after every
 * edit.
 */
package com.android.pwel.pwel.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon while the box holds text, and the speech icon while it is empty.
 */
class SearchTextWatcher implements TextWatcher {
    /**
     * mSearchDelete and mSearchSpeech are read on each edit, so they must be set before the first
     * text change.
     */
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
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
        // Only the length is used, so a single space already counts as text.
        boolean empty = s.length() == 0;
        activity.mSearchDelete.setVisibility(empty ? View.GONE : View.VISIBLE);
        activity.mSearchSpeech.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
