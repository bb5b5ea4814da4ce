/*
 * Base for wheel adapters backed by a list. The count and each item are read straight from the
 * stored list, so changes to that list show on the next call.
 */
package com.android.pwel.pwel.newhome;

import java.util.List;

/**
 * A WheelAdapter over a list: one wheel item per element. Subclasses draw the items.
 */
public abstract class WheelArrayAdapter<T> implements WheelAdapter {
    private List<T> mItems;

    public WheelArrayAdapter(List<T> items) {
        mItems = items;
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }
}
