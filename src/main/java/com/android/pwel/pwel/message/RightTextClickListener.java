/*
 * Clears all notices: asks the server to cancel every one and empties the local list at once,
 * without waiting for the reply.
 */
package com.android.pwel.pwel.message;

import android.view.View;

/* Package-private */ class RightTextClickListener implements View.OnClickListener {
    final MineMessageFragment fragment;

    RightTextClickListener(MineMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.cancelNotice(1, -1L);
        this.fragment.messages.clear();
        this.fragment.adapter.notifyDataSetChanged();
    }
}
