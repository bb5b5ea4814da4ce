/*
 * Moves the fragment's view pager to the page whose index is stored as the tag of the given
 * layout.
 */
package com.android.pwel.pwel.community;

import android.view.View;
import android.widget.RelativeLayout;

class TabSwitchClickListener implements View.OnClickListener {
    final CommunityFragment fragment;
    final RelativeLayout layout;

    TabSwitchClickListener(CommunityFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onClick(android.view.View v) {
        // The tag must hold an Integer; if it is missing, unboxing the null throws.
        int item = (int) layout.getTag();
        fragment.viewPager.setCurrentItem(item);
    }
}
