package com.android.pwel.pwel.newhome;

import android.graphics.drawable.Drawable;

/**
 * Fades the item's alpha as it moves away from the selection.
 */
public class FadingSelectionTransformer implements WheelSelectionTransformer {

    public void transform(Drawable item, WheelView.ItemState itemState) {

        // Alpha falls with |position|^2.5. At 0.5 it is (1-0.177)*255, about 209.
        int alpha = (int) ((1 - Math.pow(Math.abs(itemState.getRelativePosition()), 2.5)) * 255);
        // Past ±1 the value goes negative, so it is clamped to 0..255.
        alpha = (alpha > 0xFF ? 0xFF : (alpha < 0 ? 0x00 : alpha));
        item.setAlpha(alpha);
    }
}
