/*
 * Turns the comment input into a reply to one comment row. It stores a reply flag of 1, the
 * comment id and the author's name in the activity, and puts that name in the input hint. It then
 * focuses the input, hides the emoji panel and opens the keyboard.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.CommunityCriticListModel;
import com.example.facedemo.FaceRelativeLayout;

class ReplyCriticClickListener implements View.OnClickListener {
    final CommunityCommentAvtivity.CriticListAdapter adapter;
    final int position;

    ReplyCriticClickListener(CommunityCommentAvtivity.CriticListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(android.view.View v) {
        adapter.activity.mReplyFlag = 1;
        CommunityCriticListModel model = adapter.activity.mCommunityCriticListModel.get(position);
        adapter.activity.mCriticId = model.getCritic_id();
        adapter.activity.mUserName = model.getUsername();
        String hint = adapter.activity.getString(R.string.reply_people, adapter.activity.mUserName);
        adapter.activity.mEditText.setHint(hint);
        // Both focusable flags are set before requestFocus, because requestFocus does nothing on a
        // view that cannot take focus.
        adapter.activity.mEditText.setFocusable(true);
        adapter.activity.mEditText.setFocusableInTouchMode(true);
        adapter.activity.mEditText.requestFocus();
        ((FaceRelativeLayout) adapter.activity.findViewById(R.id.FaceRelativeLayout)).hideFacePanel();
        adapter.activity.showInputMethod();
    }
}
