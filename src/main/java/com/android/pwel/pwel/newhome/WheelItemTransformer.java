package com.android.pwel.pwel.newhome;

import android.graphics.Rect;

/**
 * Implementations define transformations for each item in the Wheel.
 */
public interface WheelItemTransformer {

    /**
     * Implementations should alter outBounds to change the way the item is drawn within the wheel.
     * The item's state is provided.
     *
     * @param itemState relative to this wheel
     * @param outBounds must be altered to reflect the space in which the item will be drawn.
     */
    void transform(WheelView.ItemState itemState, Rect outBounds);
}
