/*
 * Dialog button listener that runs the callback's onConfirm and then dismisses the dialog.
 */
package com.android.pwel.pwel.community;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final YunshiListFragment fragment;
	final YunshiListFragment.DialogCallback callback;

	ConfirmDialogListener(YunshiListFragment fragment, YunshiListFragment.DialogCallback callback) {
		this.fragment = fragment;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The callback runs before the dismiss, so its work starts while the dialog is still open.
		callback.onConfirm();
		dialog.dismiss();
	}
}
