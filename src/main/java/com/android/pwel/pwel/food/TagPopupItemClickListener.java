package com.android.pwel.pwel.food;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * Handles a tap in the tag popup: closes the popup, then moves the pager indicator to the tapped
 * tag, whose position in the popup is used as the tab index.
 */
class TagPopupItemClickListener implements AdapterView.OnItemClickListener {

    final CookBookActivity activity;
    final PopupWindow popup;

    TagPopupItemClickListener(CookBookActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();
        activity.mIndicator.setCurrentItem(position);
    }
}
