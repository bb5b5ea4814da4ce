/*
 * Turns the Enter key in the search box into a search, acting on key-down only so one press
 * searches once.
 */
package com.android.pwel.pwel.search;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity activity;

    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_ENTER&& KeyEvent.ACTION_DOWN == event.getAction()) {
            activity.onSearchClick();
            // Returning true consumes the key, so the box does not handle it.
            return true;
        } else {
            return false;
        }
    }
}
