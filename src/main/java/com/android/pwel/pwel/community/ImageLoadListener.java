/*
 * Keeps a CommunityCommentAvtivity reference and leaves every SimpleImageLoadingListener callback
 * as it is. It has the same simple name as a class in the parent package.
 */
package com.android.pwel.pwel.community;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loading listener of the avatars and the post image on the comment screen. The image loader sets
 * the image and the placeholders itself, so nothing is added here.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    private final CommunityCommentAvtivity activity;

    ImageLoadListener(CommunityCommentAvtivity activity) {
        this.activity = activity;
    }
}
