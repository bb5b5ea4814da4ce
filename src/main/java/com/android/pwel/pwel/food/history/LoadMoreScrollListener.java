/*
 * Loads the next list page when scrolling stops with the footer in view and the footer label
 * reading load-more.
 */
package com.android.pwel.pwel.food.history;

import android.widget.AbsListView;

import com.android.pwel.pwel.R;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
        final FoodCategoryFragment fragment;

        LoadMoreScrollListener(FoodCategoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (fragment.loadMoreText.getText().equals(
                            fragment.getString(R.string.load_more))) {
                        // The footer sits just after the last row. With 20 rows it is at position
                        // 20, so this matches getCount only when the footer is the last visible
                        // item.
                        if (fragment.listView.getLastVisiblePosition() == fragment.adapter.getCount()) {
                            fragment.loadData();
                        }
                    }
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    }
