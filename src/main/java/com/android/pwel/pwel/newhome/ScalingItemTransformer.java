package com.android.pwel.pwel.newhome;

import android.graphics.Rect;

/**
 * Scales the items in the Wheel according to the angle they make
 * with the selection, capped at a maximum scale.
 */
public class ScalingItemTransformer implements WheelItemTransformer {

    public void transform(WheelView.ItemState itemState, Rect rect) {


        float cappedScale = 1.12f;
        float maxScale = 1.15f;
        float maxTravel = 0.25f;

        float travelWeight = 0.014f;

        // Travel grows by 0.014 per unit of angle and is capped at 0.25. At angle 10 the scale is
        // 1.15-0.14 = 1.01. Below about 2.1 the scale is held at 1.12, and from about 17.9 onward
        // it stays at 0.90.
        travelWeight = Math.abs(travelWeight * itemState.getAngleFromSelection());
        travelWeight = Math.min(maxTravel, travelWeight);

        float scale = Math.min(cappedScale, maxScale - travelWeight);


        Circle c = itemState.getBounds();
        float r = c.getRadius();
        float x = c.getCenterX();
        float y = c.getCenterY();
        r *= scale;
        // Square bounds around the circle's center with the scaled radius, each edge rounded
        // separately.
        rect.set(Math.round(x - r), Math.round(y - r), Math.round(x + r), Math.round(y + r));
    }
}
