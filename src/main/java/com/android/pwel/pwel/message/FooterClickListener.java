/*
 * Clicking the list footer loads the next page of messages through the fragment's loadMessages.
 */
package com.android.pwel.pwel.message;

import android.view.View;

/* Package-private */ class FooterClickListener implements View.OnClickListener {
    final MineMessageFragment fragment;

    FooterClickListener(MineMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.loadMessages();
    }
}
