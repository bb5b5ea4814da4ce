/*
 * Dialog button handler whose only action is to dismiss the dialog it was pressed in.
 */
package com.android.pwel.pwel.community;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

final CommunityCommentAvtivity activity;
	CancelDialogClickListener(CommunityCommentAvtivity activity) {
	this.activity = activity;
}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
