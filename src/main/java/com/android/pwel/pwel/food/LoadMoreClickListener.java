/*
 * Loads the next page of recipes on a footer tap, only while the footer shows the "load more"
 * text.
 */
package com.android.pwel.pwel.food;

import android.view.View;

import com.android.pwel.pwel.R;

/**
 * Tap on the list footer: asks for the next page while the footer offers "load more", the same
 * condition as the scroll listener's.
 */
class LoadMoreClickListener implements View.OnClickListener {

    final CookBookListFragment fragment;

    LoadMoreClickListener(CookBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any other footer text is ignored, so tapping while a page loads does not start a second
        // request.
        if (fragment.loadMoreText.getText().equals(fragment.getString(R.string.load_more))) {
            fragment.loadCookBooks();
        }
    }
}
