/*
 * Loads the next search page when scrolling stops, the footer is the last visible item and its
 * label still reads the load-more text.
 */
package com.android.pwel.pwel.food.history;

import android.widget.AbsListView;

class SearchResultScrollListener implements AbsListView.OnScrollListener {
        final FoodSearchFragment fragment;

        SearchResultScrollListener(FoodSearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (fragment.loadMoreView.getText().equals("加载更多")) {
                        // With 15 results the footer is at position 15, so the request fires only
                        // when that footer is the last item on screen.
                        if (fragment.resultListView.getLastVisiblePosition() == fragment.resultAdapter.getCount()) {
                            fragment.loadFoodPage();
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
