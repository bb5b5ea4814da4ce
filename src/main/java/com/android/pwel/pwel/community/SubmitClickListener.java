/*
 * On click, checks the input through the activity; only if the check passes does it disable the
 * send button and call compileDatas.
 */
package com.android.pwel.pwel.community;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final CommunityCompileActivity activity;

    SubmitClickListener(CommunityCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        if (activity.chechInputOk()) {
            // Disabling the button first blocks a second tap; the publish listeners enable it
            // again on failure.
            activity.setmRightTextEnable(false);
            activity.compileDatas();
        }
    }
}
