/*
 * Drives paging for YunshiListFragment. When scrolling stops, it calls loadMore if the footer
 * shows the load_more text and the row just past the adapter's last item is on screen. The footer
 * text acts as the gate; LoadMoreResponseHandler sets it back to load_more after a non-empty page
 * arrives.
 */
package com.android.pwel.pwel.community;

import android.widget.AbsListView;

import com.android.pwel.pwel.R;

class ListScrollLoadMoreListener implements AbsListView.OnScrollListener {

    final YunshiListFragment fragment;

    ListScrollLoadMoreListener(YunshiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(final AbsListView absListView, int scrollState) {
        switch (scrollState) {
            // Only the idle state is checked, so flings and touch scrolls trigger nothing until
            // they stop.
            case SCROLL_STATE_IDLE:
                // Loads more only while the footer text equals the load_more string.
                if (fragment.loadMoreText.getText().equals(fragment.getString(R.string.load_more))) {
                    // getLastVisiblePosition is 0-based, so it equals getCount() only when the row
                    // just past the last adapter item is on screen. For example, with 20 items
                    // that is position 20.
                    if (fragment.listView.getLastVisiblePosition() == fragment.adapter.getCount()) {
                        fragment.loadMore();
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
