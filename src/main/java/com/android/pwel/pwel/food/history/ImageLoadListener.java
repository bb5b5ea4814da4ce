/*
 * Keeps a reference to its fragment. None of SimpleImageLoadingListener's callbacks are
 * overridden, so every loading event uses the base class's empty methods.
 */
package com.android.pwel.pwel.food.history;

import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loading listener of FoodCategoryFragment's row images. The image loader itself puts the picture
 * (or null_bg) into the row, so nothing more is done here.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    final Fragment fragment;

    ImageLoadListener(Fragment fragment) {
        this.fragment = fragment;
    }
}
