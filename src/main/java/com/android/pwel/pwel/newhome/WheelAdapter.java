package com.android.pwel.pwel.newhome;

import android.graphics.drawable.Drawable;

/**
 * Interface for a WheelAdapter
 */
public interface WheelAdapter {

    /**
     * Returns the drawable for position, which runs from 0 to getCount()-1.
     */
    Drawable getDrawable(int position);

    int getCount();
}
