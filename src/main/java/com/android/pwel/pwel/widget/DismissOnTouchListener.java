/*
 * Touch handler that dismisses the dialog when a touch is released at a y above the top of the
 * dialog's menuLayout. It returns true for every event, so each event is consumed.
 */
package com.android.pwel.pwel.widget;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {
	final FetchPhotoDialog dialog;

	DismissOnTouchListener(FetchPhotoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int localTop = dialog.menuLayout.getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < localTop) {
				dialog.dismiss();
			}
		}
		return true;
	}
}
