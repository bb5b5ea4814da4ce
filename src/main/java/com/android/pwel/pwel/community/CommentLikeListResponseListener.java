/*
 * Volley success callback for the comment page's like list. It casts the response to
 * CommentLikeModel and, when the status is 0 and the user list is non-null, replaces the
 * activity's like list, refreshes its adapter and shows the like and collect sections.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.model.CommentLikeListModel;
import com.android.pwel.pwel.model.CommentLikeModel;
import com.android.volley.Response;

import java.util.List;

/**
 * Populates the like list for the comment page.
 */
class CommentLikeListResponseListener implements Response.Listener {
    private final CommunityCommentAvtivity activity;

    CommentLikeListResponseListener(CommunityCommentAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final Object response) {
        // A response of another type fails here with a ClassCastException.
        applyLikeList((CommentLikeModel) response);
    }

    /**
     * @param response like list response
     */
    public void applyLikeList(CommentLikeModel response) {
        if (response.getStatus() == 0) {
            List<CommentLikeListModel> list = response.getUser_list();
            // A null list or a nonzero status leaves the old list and the sections' visibility as
            // they were.
            if (list != null) {
                // Clearing before adding replaces the list instead of appending to it, so a
                // repeated response does not duplicate entries.
                activity.mCommentLikeModels.clear();
                activity.mCommentLikeModels.addAll(list);
                activity.mLikeAdapter.notifyDataSetChanged();
                activity.mLikeLayout.setVisibility(View.VISIBLE);
                activity.mCollectLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
