package com.android.pwel.pwel.community;

import android.view.View;

/**
 * Fetches data with argument 2 when clicked.
 */
class LoadMoreClickListener implements View.OnClickListener {
    private final CommunityCommentAvtivity activity;

    LoadMoreClickListener(CommunityCommentAvtivity activity) {
        this.activity = activity;
    }

    /**
     * Always asks for argument 2, whatever the current state.
     */
    @Override
    public void onClick(final View v) {
        activity.fechDatas(2);
    }
}
