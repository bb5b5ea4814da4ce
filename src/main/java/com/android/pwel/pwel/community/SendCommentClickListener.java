/*
 * Send-button handler for the comment page. Empty input gets a toast and a shake. Otherwise it
 * asks the activity to send the comment, hides the keyboard and face chooser, scrolls the list to
 * the top, and clears the input and reply state for the next comment.
 */
package com.android.pwel.pwel.community;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.util.AndTools;

/**
 * Handles the send button on the comment page.
 */
class SendCommentClickListener implements View.OnClickListener {
    private final CommunityCommentAvtivity activity;

    SendCommentClickListener(CommunityCommentAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Only the exact empty string is rejected; input made only of spaces is still sent.
        if (activity.mEditText.getText().toString().equals("")) {
            AndTools.showToast(R.string.nothing_edit);
            Animation shakeanim = AnimationUtils
                    .loadAnimation(activity,
                            R.anim.shake_x);
            activity.mEditText.startAnimation(shakeanim);
            return;
        }
        // The input is cleared only after sendCriticDatas has been called.
        activity.sendCriticDatas();
        activity.hideInputMethod();
        // The face chooser is looked up inside the FaceRelativeLayout and cast to RelativeLayout;
        // a view of another type would throw here.
        View facelayoutview = activity.findViewById(
                R.id.FaceRelativeLayout).findViewById(
                R.id.ll_facechoose);
        ((RelativeLayout) facelayoutview).setVisibility(View.GONE);

        // Position 0 scrolls the list to its first row.
        activity.mListView.setSelection(0);

        activity.mEditText.setText("");
        // A reply answers one comment only; the next comment is a plain one again.
        activity.mReplyFlag = 0;
        activity.mEditText.setHint("");

    }
}
