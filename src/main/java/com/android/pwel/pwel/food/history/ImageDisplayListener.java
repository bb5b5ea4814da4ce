/*
 * Two constructors each fill one set of fields and leave the other null. Code reading these fields
 * must therefore know which constructor built the listener.
 */
package com.android.pwel.pwel.food.history;

import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loading listener of the row images of the food history list (its adapter) and the food search
 * list (its fragment and the row's image). The image loader itself puts the picture (or null_bg)
 * into the row, so nothing more is done here.
 */
class ImageDisplayListener extends SimpleImageLoadingListener {
    /**
     * Set only by the adapter constructor; it is null when the listener was built for the search
     * list.
     */
    final BaseAdapter adapter;
    final Fragment fragment;
    /**
     * Set only by the fragment constructor, together with fragment; it is null for the history
     * list.
     */
    final ImageView imageView;

    ImageDisplayListener(BaseAdapter adapter) {
        this.adapter = adapter;
        this.fragment = null;
        this.imageView = null;
    }

    ImageDisplayListener(Fragment fragment, ImageView imageView) {
        this.adapter = null;
        this.fragment = fragment;
        this.imageView = imageView;
    }
}
