/*
 * Runs as a task that walks every batched image request held by the ImageLoader, gives each
 * waiting container its bitmap or the request's error, then empties the batch map and clears the
 * loader's stored runnable.
 */
package com.android.pwel.pwel.volley.toolbox;

/**
 * Delivers all batched responses of the ImageLoader to their listeners.
 */
class BatchedResponseDispatcher implements Runnable {
	final ImageLoader imageLoader;

	BatchedResponseDispatcher(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public void run() {
		for (ImageLoader.BatchedImageRequest br : this.imageLoader.mBatchedResponses
				.values()) {

			for (ImageLoader.ImageContainer container : br.containers) {
				// Skip containers that have no listener.
				if (container.mListener == null) {
					continue;
				}

				// On success the bitmap is copied into the container before the listener runs, so
				// getBitmap works inside the callback.
				if (br.getError() == null) {
					container.mBitmap = br.bitmap;
					container.mListener.onResponse(container, false);
				} else {
					container.mListener.onErrorResponse(br.getError());
				}
			}
		}
		// Both resets leave the loader with no pending batches and no stored dispatcher.
		this.imageLoader.mBatchedResponses.clear();
		this.imageLoader.mRunnable = null;
	}
}
