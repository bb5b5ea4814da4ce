/*
 * Sends the tapped history entry's text to the callback's up, which fills the box for editing
 * without searching; it does nothing if no callback is set.
 */
package com.android.pwel.pwel.search;

import android.view.View;

class UpItemClickListener implements View.OnClickListener {
    final LocalSearchFragment.HistoryAdapter adapter;
    final String[] datas;

    UpItemClickListener(LocalSearchFragment.HistoryAdapter adapter, String[] datas) {
        this.adapter = adapter;
        this.datas = datas;
    }

    @Override
    public void onClick(View v) {
        LocalSearchFragment.SearchCallback callback = adapter.fragment.callback;
        if (callback != null) {
            callback.up(datas[0]);
        }
    }
}
