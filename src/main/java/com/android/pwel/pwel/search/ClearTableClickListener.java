/*
 * Handles a tap on the history list's footer by asking the callback, if one is set, to delete the
 * stored history. It then rebuilds the list from the database, which hides the footer once no rows
 * remain.
 */
package com.android.pwel.pwel.search;

import android.view.View;

class ClearTableClickListener implements View.OnClickListener {
    final LocalSearchFragment fragment;

    ClearTableClickListener(LocalSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LocalSearchFragment.SearchCallback callback = fragment.callback;
        if (callback != null) {
            callback.clearTable();
        }
        fragment.reloadList();
    }
}
