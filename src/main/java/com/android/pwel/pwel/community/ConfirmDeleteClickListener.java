/*
 * Positive button of a delete-confirmation dialog. It runs the supplied callback's onConfirm and
 * only then dismisses the dialog, so the callback's work starts while the dialog is still showing.
 */
package com.android.pwel.pwel.community;

import android.content.DialogInterface;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {

	final CommunityCommentAvtivity activity;
	final CommunityCommentAvtivity.CommentActionCallback callback;

	ConfirmDeleteClickListener(CommunityCommentAvtivity activity, CommunityCommentAvtivity.CommentActionCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onConfirm();
		dialog.dismiss();
	}

}
