/*
 * Starts the platform fade_in animation on the given ImageView when the image loader reports a
 * finished load, using the fragment's activity as the context. All other loading events keep
 * SimpleImageLoadingListener's empty methods.
 */
package com.android.pwel.pwel;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Fades the home fragment's week image in once it has loaded; on failure the null_bg placeholder
 * stays.
 */
class ImageLoadListener extends SimpleImageLoadingListener {

    final Fragment fragment;
    final ImageView imageView;

    ImageLoadListener(Fragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The load can end after the fragment is detached, when it has no activity to animate in.
        if (fragment.isAdded()) {
            // Animates the stored imageView, not the view argument that the loader passes in.
            imageView.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), android.R.anim.fade_in));
        }
    }
}
