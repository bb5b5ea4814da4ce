/*
 * Click handler on YunshiListFragment that opens EatHistoryActivity, using the fragment's activity
 * as the launch context.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.profile.EatHistoryActivity;

class ListEatHistoryClickListener implements View.OnClickListener {

	/**
	 * Read at click time through getActivity(), so the fragment has to be attached when the click
	 * arrives.
	 */
	final YunshiListFragment fragment;

	ListEatHistoryClickListener(YunshiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Always opens eat history with 0; nothing about the tapped post is passed.
		EatHistoryActivity.launch(fragment.getActivity(), 0);
	}

}
