/*
 * Runs a search for the tapped history entry through the fragment's callback, then calls up with
 * the same text, which in SearchActivity fills the box and shows the keyboard.
 */
package com.android.pwel.pwel.search;

import android.view.View;

class SearchItemClickListener implements View.OnClickListener {
    final LocalSearchFragment.HistoryAdapter adapter;
    final String[] datas;

    SearchItemClickListener(LocalSearchFragment.HistoryAdapter adapter, String[] datas) {
        this.adapter = adapter;
        this.datas = datas;
    }

    @Override
    public void onClick(View v) {
        LocalSearchFragment.SearchCallback callback = adapter.fragment.callback;
        if (callback != null) {
            callback.search(datas[0]);
            callback.up(datas[0]);
        }
    }
}
