package com.android.pwel.pwel.food;

import android.view.MotionEvent;
import android.view.View;

/**
 * Watches touches on a cook book view without consuming them: returning false lets the view handle
 * each event as usual.
 */
class CookBookTouchListener implements View.OnTouchListener {

    final CookBookActivity activity;

    CookBookTouchListener(CookBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
