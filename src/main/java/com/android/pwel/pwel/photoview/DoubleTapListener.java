package com.android.pwel.pwel.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A single tap closes the viewer. A double tap toggles the zoom between 1 and 2.
 */
class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
	final ImageLoadHandler handler;

	DoubleTapListener(ImageLoadHandler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		handler.activity.finish();
		// Returns false, so the tap is not reported as consumed.
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// toggle between scale 1 and 2
		if (handler.activity.scale == 1.0f) {
			// scale holds only the values set here, not pinch zoom, so the toggle follows the last
			// double tap.
			handler.activity.scale = (float) (handler.activity.scale + 1.0);
			handler.activity.mAttacher.setScale(handler.activity.scale, true);
		} else if (handler.activity.scale == 2.0f) {
			handler.activity.scale = (float) (handler.activity.scale - 1.0);
			handler.activity.mAttacher.setScale(handler.activity.scale, true);
		}
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

}
