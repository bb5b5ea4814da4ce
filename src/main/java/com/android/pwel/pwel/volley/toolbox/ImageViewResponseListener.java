/*
 * Updates one ImageView from image loader callbacks: a present bitmap is shown, otherwise the
 * default resource, and errors show the error resource.
 */
package com.android.pwel.pwel.volley.toolbox;

import android.widget.ImageView;

import com.android.pwel.pwel.volley.VolleyError;

/**
 * Shows the loaded bitmap in an ImageView, falling back to the default or
 * error resource.
 */
final class ImageViewResponseListener implements ImageLoader.ImageListener {
	final int errorResId;
	final ImageView imageView;
	final int defaultResId;

	ImageViewResponseListener(int errorResId, ImageView imageView,
			int defaultResId) {
		this.errorResId = errorResId;
		this.imageView = imageView;
		this.defaultResId = defaultResId;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A resource id of 0 means no id was given, so the view keeps its current image.
		if (this.errorResId != 0) {
			this.imageView.setImageResource(this.errorResId);
		}
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// A response with a null bitmap shows the default resource only when that id is not 0.
		if (response.getBitmap() != null) {
			this.imageView.setImageBitmap(response.getBitmap());
		} else if (this.defaultResId != 0) {
			this.imageView.setImageResource(this.defaultResId);
		}
	}
}
