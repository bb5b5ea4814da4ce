/*
 * Paging trigger for FoodHistoryFragment's list: it reads the fragment's footer text, list view
 * and adapter, and calls back into loadData. Only the idle state is handled and onScroll is empty,
 * so positions are never checked while the list is still moving.
 */
package com.android.pwel.pwel.food.history;

import android.widget.AbsListView;

import com.android.pwel.pwel.R;

/**
 * Loads the next page when scrolling stops on the footer. With 20 items, the footer is position
 * 20.
 */
class HistoryScrollListener implements AbsListView.OnScrollListener {
	
	final FoodHistoryFragment fragment;
	
	HistoryScrollListener(FoodHistoryFragment f) {
		fragment = f;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Testing only when scrolling stops means the check runs once per stop rather than on
		// every scroll frame. Both tests must hold, so a stop on the footer during a running load
		// starts no second request.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// The load_more text means no load is in progress; loadData switches it to loading.
			if (fragment.loadMoreText.getText()
					.equals(fragment.getString(R.string.load_more))
					&& fragment.listView.getLastVisiblePosition() == fragment.adapter
							.getCount()) {
				fragment.loadData();
			}
			break;
		}
	}

}
