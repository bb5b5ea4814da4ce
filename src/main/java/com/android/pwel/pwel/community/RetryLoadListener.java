/*
 * Footer tap listener that asks the fragment to load the next page.
 */
package com.android.pwel.pwel.community;

import android.view.View;

class RetryLoadListener implements View.OnClickListener {

	final YunshiListFragment fragment;

	RetryLoadListener(YunshiListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		fragment.loadMore();
	}
}
