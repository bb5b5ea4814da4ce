/*
 * Applies image loader callbacks to a NetworkImageView and reads the view's own default and error
 * resource ids each time a callback arrives, so it stores neither id.
 */
package com.android.pwel.pwel.volley.toolbox;

import com.android.pwel.pwel.volley.VolleyError;

/**
 * Shows the loaded bitmap in a NetworkImageView.
 */
class NetworkImageListener implements ImageLoader.ImageListener {
	final NetworkImageView networkImageView;
	final boolean immediate;

	NetworkImageListener(NetworkImageView networkImageView, boolean immediate) {
		this.networkImageView = networkImageView;
		this.immediate = immediate;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// An error id of 0 leaves the current image in place.
		if (this.networkImageView.mErrorImageId != 0) {
			this.networkImageView
					.setImageResource(this.networkImageView.mErrorImageId);
		}

	}

	@Override
	public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
		// immediate responses are re-delivered later through the view's queue
		if (isImmediate && this.immediate) {
			// The posted runnable calls onResponse again with isImmediate false, so the second
			// pass takes the else branch and sets the image from the view's queue.
			this.networkImageView
					.post(new DelayedImageResponseRunnable(this, response));
		} else {
			// A null bitmap falls back to mDefaultImageId, and an id of 0 leaves the view
			// unchanged.
			if (response.getBitmap() != null) {
				this.networkImageView.setImageBitmap(response.getBitmap());
			} else if (this.networkImageView.mDefaultImageId != 0) {
				this.networkImageView
						.setImageResource(this.networkImageView.mDefaultImageId);
			}
		}
	}
}
