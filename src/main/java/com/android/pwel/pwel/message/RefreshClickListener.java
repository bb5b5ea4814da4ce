/*
 * Clicking the empty-list view runs the same refresh as a pull-down: the page counter is reset,
 * then page 1 is reloaded.
 */
package com.android.pwel.pwel.message;

import android.view.View;

/* Package-private */ class RefreshClickListener implements View.OnClickListener {
    final MineMessageFragment fragment;

    RefreshClickListener(MineMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onRefresh();
    }
}
