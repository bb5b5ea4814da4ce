package com.android.pwel.pwel.newhome;

import android.graphics.drawable.Drawable;

/**
 * Implementations define transformations for the Drawables of the wheel's items,
 * based on the item's state.
 */
public interface WheelSelectionTransformer {

    /**
     * Implementations modify the supplied Drawable itself.
     *
     * @param item      the drawable for this item
     * @param itemState the state of the item relative to the selection
     */
    void transform(Drawable item, WheelView.ItemState itemState);
}
