package com.android.pwel.pwel.food;

import android.widget.AbsListView;

import com.android.pwel.pwel.R;

/**
 * Loads the next page of recipes when scrolling stops at the end of the list, but only while the
 * footer reads load more.
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final CookBookListFragment fragment;

    LoadMoreScrollListener(CookBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // The footer text serves as the state here: any other footer text blocks a new
                // request.
                if (fragment.loadMoreText.getText().equals(fragment.getString(R.string.load_more))) {
                    // Recipe rows take positions 0 to count minus 1, so with 20 recipes the last
                    // visible position is 20 only once the row after the last recipe shows.
                    if (fragment.listView.getLastVisiblePosition() ==
                            fragment.cookBookAdapter.getCount()) {
                        fragment.loadCookBooks();
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
