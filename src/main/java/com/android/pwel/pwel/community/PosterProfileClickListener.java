/*
 * Opens the poster's profile from a community row's avatar, using the user id, image and name of
 * the one post the listener was built with.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.model.SameWeekYunshiModel;

class PosterProfileClickListener implements View.OnClickListener {

	/**
	 * Read at click time, so the mode in force when the tap happens decides whether anything
	 * opens.
	 */
	final YunshiListFragment fragment;
	final SameWeekYunshiModel yunshi;

	PosterProfileClickListener(YunshiListFragment fragment, SameWeekYunshiModel yunshi) {
		this.fragment = fragment;
		this.yunshi = yunshi;
	}

	@Override
	public void onClick(View view) {
		// In MODE_NONE avatar taps do nothing; otherwise the poster's profile opens.
		if (fragment.getMode() != YunshiListFragment.MODE_NONE) {
			PeopleInformationActivity.launch(fragment.getActivity(),
					yunshi.getUser_id(), yunshi.getImg(), yunshi.getUsername());
		}
	}
}
