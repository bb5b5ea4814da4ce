/*
 * Starts loading the next page when scrolling stops with the footer in view.
 */
package com.android.pwel.pwel.message;

import android.widget.AbsListView;

import com.android.pwel.pwel.R;

/* Package-private */ class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final MineMessageFragment fragment;

    LoadMoreScrollListener(MineMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // 停止滚动且已滚到底部时加载下一页
                boolean canLoadMore = this.fragment.loadMoreText.getText().equals(this.fragment.getString(R.string.load_more));
                // The footer sits just after the items, so with 10 messages it is position 10,
                // equal to getCount().
                if (canLoadMore && this.fragment.listView.getLastVisiblePosition() == this.fragment.adapter.getCount()) {
                    this.fragment.loadMessages();
                    return;
                }
                return;
            default:
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
