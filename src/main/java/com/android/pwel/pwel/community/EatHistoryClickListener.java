/*
 * Click handler that opens the eat-history screen from the comment activity, always passing 0 as
 * its second argument.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.profile.EatHistoryActivity;

class EatHistoryClickListener implements View.OnClickListener {

	final CommunityCommentAvtivity activity;
	EatHistoryClickListener(CommunityCommentAvtivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		EatHistoryActivity.launch(activity, 0);

	}
}
