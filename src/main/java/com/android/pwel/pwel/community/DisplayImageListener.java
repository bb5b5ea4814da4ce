/*
 * Holds a YunshiListFragment reference and keeps every loading callback of
 * SimpleImageLoadingListener unchanged.
 */
package com.android.pwel.pwel.community;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loading listener of the row images. The image loader sets the image and the placeholders
 * itself, so nothing is added here.
 */
class DisplayImageListener extends SimpleImageLoadingListener {
	/**
	 * Set once in the constructor; no callback here reads it.
	 */
	final YunshiListFragment fragment;

	DisplayImageListener(YunshiListFragment fragment) {
		this.fragment = fragment;
	}
}
