/*
 * Dialog button listener that only dismisses the dialog, with no other effect.
 */
package com.android.pwel.pwel.community;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final YunshiListFragment fragment;
	DismissDialogListener(YunshiListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
