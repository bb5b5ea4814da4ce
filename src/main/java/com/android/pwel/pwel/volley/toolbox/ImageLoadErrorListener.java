package com.android.pwel.pwel.volley.toolbox;

import com.android.pwel.pwel.volley.Response;
import com.android.pwel.pwel.volley.VolleyError;

/**
 * Forwards an image load error to the ImageLoader for the given URL.
 */
class ImageLoadErrorListener implements Response.ErrorListener {
	final ImageLoader imageLoader;
	final String url;

	ImageLoadErrorListener(ImageLoader imageLoader, String url) {
		this.imageLoader = imageLoader;
		this.url = url;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The URL from construction goes along, since the error alone does not name the failed
		// request.
		this.imageLoader.onGetImageError(this.url, error);

	}
}
