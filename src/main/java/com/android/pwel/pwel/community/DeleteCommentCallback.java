/*
 * Confirmation callback that remembers which comment position to delete and asks the activity to
 * delete it on confirm. Cancel does nothing.
 */
package com.android.pwel.pwel.community;

class DeleteCommentCallback implements CommunityCommentAvtivity.CommentActionCallback {

final CommunityCommentAvtivity activity;
final int position;
DeleteCommentCallback(CommunityCommentAvtivity activity, int position) {
	this.activity = activity;
	this.position = position;
}
	@Override
	public void onConfirm() {
		activity.onDeleteClick(position);
	}

	@Override
	public void onCancel() {
	}

}
