package com.android.pwel.pwel.volley.toolbox;

import android.graphics.Bitmap;

import com.android.pwel.pwel.volley.Response;

/**
 * Forwards a loaded bitmap to the ImageLoader for the given URL.
 */
class ImageLoadSuccessListener implements Response.ResponseListener<Bitmap> {
	final ImageLoader imageLoader;
	final String url;

	ImageLoadSuccessListener(ImageLoader imageLoader, String url) {
		this.imageLoader = imageLoader;
		this.url = url;
	}

	@Override
	public void onResponse(Bitmap response) {
		// The URL from construction goes along, since the bitmap alone does not name its request.
		this.imageLoader.onGetImageSuccess(this.url, response);
	}
}
