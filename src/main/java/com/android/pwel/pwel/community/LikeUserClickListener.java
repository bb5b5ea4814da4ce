/*
 * Opens the profile of a user tapped in the activity's like list. The tapped position indexes
 * mCommentLikeModels directly, so the list view and that model list must stay in the same order
 * and length.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.model.CommentLikeListModel;
import com.android.pwel.pwel.widget.ItemAdapterView;

class LikeUserClickListener implements ItemAdapterView.ItemClickListener {

	final CommunityCommentAvtivity activity;
	LikeUserClickListener(CommunityCommentAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(ItemAdapterView<?> parent, View view, int position,
			long id) {
		CommentLikeListModel model = activity.mCommentLikeModels.get(position);
		PeopleInformationActivity.launch(activity, model.getUser_id(), model.getImg(), model.getUsername());
	}

}
