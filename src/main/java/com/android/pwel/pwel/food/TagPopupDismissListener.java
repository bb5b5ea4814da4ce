package com.android.pwel.pwel.food;

import android.widget.PopupWindow;

import com.android.pwel.pwel.R;

/**
 * Turns the tag arrow back to pointing down whenever the tag popup closes, however it was
 * dismissed.
 */
class TagPopupDismissListener implements PopupWindow.OnDismissListener {

    final CookBookActivity activity;

    TagPopupDismissListener(CookBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.mTagsImg.setImageResource(R.drawable.down_arrow);
    }
}
