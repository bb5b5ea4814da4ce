/*
 * Loads the next page of comments when scrolling stops at the bottom of the list while the footer
 * shows the load-more text. The last visible position is compared with the adapter count rather
 * than count minus one, which counts one extra list row beyond the adapter's items. For example,
 * with 20 items the match happens at position 20.
 */
package com.android.pwel.pwel.community;

import android.widget.AbsListView;

import com.android.pwel.pwel.R;

class ScrollLoadMoreListener implements AbsListView.OnScrollListener {

final CommunityCommentAvtivity activity;
	ScrollLoadMoreListener(CommunityCommentAvtivity activity) {
	this.activity = activity;
}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 判断是否滚动到底部
			if (activity.mLoadMore.getText().equals(activity.getString(R.string.load_more))
					&& activity.mListView.getLastVisiblePosition() == activity.mAdapter.getCount()) {
				activity.fechDatas(activity.LOAD_MORE_TYPE);
			}
			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

}
