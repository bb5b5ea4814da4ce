/*
 * Click handler on CommunityCommentAvtivity that calls fechDatas with the activity's
 * LOAD_MORE_TYPE constant.
 */
package com.android.pwel.pwel.community;

import android.view.View;

/**
 * Fetches the next page of comments when clicked.
 */
class LoadMoreClickListener implements View.OnClickListener {
    private final CommunityCommentAvtivity activity;

    LoadMoreClickListener(CommunityCommentAvtivity activity) {
        this.activity = activity;
    }

    /**
     * Always asks for the next page, whatever the current state.
     */
    @Override
    public void onClick(final View v) {
        activity.fechDatas(activity.LOAD_MORE_TYPE);
    }
}
