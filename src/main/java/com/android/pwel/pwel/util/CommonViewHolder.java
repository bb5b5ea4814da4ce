/*
 * Caches a view's children in a SparseArray kept as that view's tag, so findViewById runs once per
 * id; the tag must hold nothing else, or the cast fails.
 */
package com.android.pwel.pwel.util;

import android.util.SparseArray;
import android.view.View;

public class CommonViewHolder {
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
