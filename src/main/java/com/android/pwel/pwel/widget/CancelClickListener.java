/*
 * Click handler for the dialog's cancel option: calls the callback's cancelClick when a callback
 * is set, then dismisses the dialog.
 */
package com.android.pwel.pwel.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final FetchPhotoDialog dialog;

	CancelClickListener(FetchPhotoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog.callback != null) {
			dialog.callback.cancelClick();
		}
		dialog.dismiss();
	}
}
