/*
 * Tracks across all listener instances which image URLs have already finished loading, and fades
 * an image in only the first time its URL loads.
 */
package com.android.pwel.pwel.food;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Image loading listener of the food and search screens: an image fades in the first time its
 * URL is shown, and appears at once after that.
 */
public class ImageLoadListener extends SimpleImageLoadingListener {

    /**
     * URLs already shown once, shared by every listener.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    /**
     * The screen, fragment or adapter that asked for the image.
     */
    final Object owner;
    final ImageView imageView;

    public ImageLoadListener(Object owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    /**
     * For callers without an image view; onLoadingComplete animates the view the loader passes in,
     * not this field.
     */
    public ImageLoadListener(Object owner) {
        this(owner, null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A load that yields a null bitmap is not recorded, so the next good load of that URL
        // still fades in. The list gains one entry per distinct URL, and this class never removes
        // any.
        if (loadedImage != null && !displayedImages.contains(imageUri)) {
            // A 500 ms fade.
            FadeInBitmapDisplayer.animate(view, 500);
            displayedImages.add(imageUri);
        }
    }
}
