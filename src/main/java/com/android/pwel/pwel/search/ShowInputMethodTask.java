/*
 * Timer task that asks the system to show the soft keyboard for the activity's search box,
 * scheduled by SearchActivity.displayInputMethod 500 ms after up fills the box.
 */
package com.android.pwel.pwel.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowInputMethodTask extends TimerTask{
    final SearchActivity activity;

    ShowInputMethodTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.mEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(activity.mEditText,
                InputMethodManager.SHOW_IMPLICIT);
    }
}
