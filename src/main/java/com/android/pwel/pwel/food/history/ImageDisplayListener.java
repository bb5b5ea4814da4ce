package com.android.pwel.pwel.food.history;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loading listener of the row images of the food history and food search lists. The image loader
 * itself puts the picture (or null_bg) into the row, so nothing more is done here.
 */
class ImageDisplayListener extends SimpleImageLoadingListener {
    final FoodHistoryFragment.FoodHistoryAdapter adapter;
    final FoodSearchFragment fragment;
    final ImageView imageView;

    ImageDisplayListener(FoodHistoryFragment.FoodHistoryAdapter adapter) {
        this.adapter = adapter;
        this.fragment = null;
        this.imageView = null;
    }

    ImageDisplayListener(FoodSearchFragment fragment, ImageView imageView) {
        this.adapter = null;
        this.fragment = fragment;
        this.imageView = imageView;
    }
}
