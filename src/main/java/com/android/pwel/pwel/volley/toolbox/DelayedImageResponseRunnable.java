/*
 * Holds one image container so that, when run later, it hands that container back to a
 * NetworkImageListener with the immediate flag set to false.
 */
package com.android.pwel.pwel.volley.toolbox;

/**
 * Re-delivers a response to the listener as non-immediate.
 */
class DelayedImageResponseRunnable implements Runnable {
	final NetworkImageListener parent;
	final ImageLoader.ImageContainer container;

	DelayedImageResponseRunnable(NetworkImageListener listener,
			ImageLoader.ImageContainer response) {
		this.parent = listener;
		this.container = response;
	}

	@Override
	public void run() {
		this.parent.onResponse(this.container, false);
	}
}
