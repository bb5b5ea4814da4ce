/*
 * Chooses the row layout of the community list from the list mode.
 */
package com.android.pwel.pwel.community;

import android.content.Context;
import android.view.View;

import com.android.pwel.pwel.R;

public class YunshiItemViewFactory {

    /**
     * Inflated with a null parent, so the caller attaches the row itself; the method never returns
     * null.
     */
    public static final View createItemView(int mode, Context context) {
        View view = null;
        // Mode 3 uses the collection row layout. Every other mode, including -1, 1 and 2, uses the
        // common row.
        switch (mode) {
            case YunshiListFragment.MODE_FAVORITE:
                view = View.inflate(context, R.layout.fragment_community_collection_list_item_layout, null);
                break;
            default:
                view = View.inflate(context, R.layout.fragment_community_list_item_layout, null);
                break;
        }
        return view;
    }
}
