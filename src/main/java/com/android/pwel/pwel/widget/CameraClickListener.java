/*
 * Click handler for the dialog's camera option: calls the callback's fetchFromCameraClick when a
 * callback is set, then dismisses the dialog.
 */
package com.android.pwel.pwel.widget;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
	final FetchPhotoDialog dialog;

	CameraClickListener(FetchPhotoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog.callback != null) {
			dialog.callback.fetchFromCameraClick();
		}
		dialog.dismiss();
	}
}
