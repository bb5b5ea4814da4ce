/*
 * Click handler that toggles the current user's like on an entry. Guests are sent to login. For
 * others it updates the activity's liker list and adapter, posts the like or cancel action, swaps
 * the icon and count text, and only then updates the model's flag and count. The list and views
 * change at once, before any server reply.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.CommentLikeListModel;
import com.android.pwel.pwel.model.SameWeekYunshiModel;
import com.android.pwel.pwel.profile.LoginActivity;

/**
 * Toggles the like state for the current entry.
 */
class LikeToggleClickListener implements View.OnClickListener {
    private final CommunityCommentAvtivity activity;
    private final SameWeekYunshiModel model;

    LikeToggleClickListener(CommunityCommentAvtivity activity, SameWeekYunshiModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(final View v) {
        // Guests change nothing; the activity's string form is passed to the login screen.
        if (!PWApplication.getApplication().isLogin()) {
            LoginActivity.launch(activity, String.valueOf(activity));
            return;
        }
        // The count is read once, so the shown text and the stored count come from the same value:
        // 2 likes becomes 3 on like and 1 on cancel.
        int likenum = model.getLike_number();
        if (model.getIs_like() == 0) {
            // A liker entry built from the current profile goes in at index 0, so the user shows
            // first in the list.
            CommentLikeListModel currentModel = new CommentLikeListModel();
            currentModel.setImg(PWApplication.getApplication().getCurrentUserProfile().getAvatar());
            // The id is cast to int, and the cancel branch matches on this same cast value.
            currentModel.setUser_id((int) PWApplication.getApplication().getCurrentUserProfile().getId());
            currentModel.setUsername(PWApplication.getApplication().getCurrentUserProfile().getNick());
            activity.mCommentLikeModels.add(0, currentModel);
            activity.mLikeAdapter.notifyDataSetChanged();
            activity.postLikeAction(model, "insert_yunshi_like");
            activity.loadIconDrawable(R.drawable.support_icon_pre);
            activity.mTvLike.setCompoundDrawables(activity.mIconDrawable, null, null, null);
            // Appending an empty string turns the int into text for the view.
            activity.mTvLikeNum.setText((likenum + 1) + "");
            activity.mTvLikeNum.setVisibility(View.VISIBLE);
            // The flag changes only after postLikeAction has received the model with is_like still
            // 0.
            model.setIs_like(1);
            model.setLike_number(likenum + 1);
        } else {
            // Scans the liker list for the current user's entry, matched by the same int-cast id
            // used when it was added, and removes it with an adapter refresh.
            for (int i = 0; i < activity.mCommentLikeModels.size(); i++) {
                if (activity.mCommentLikeModels.get(i).getUser_id() == (int) PWApplication
                        .getApplication().getCurrentUserProfile().getId()) {
                    activity.mCommentLikeModels.remove(i);
                    activity.mLikeAdapter.notifyDataSetChanged();
                }
            }
            activity.postLikeAction(model, "cancel_yunshi_like");
            activity.loadIconDrawable(R.drawable.support_icon);
            activity.mTvLike.setCompoundDrawables(activity.mIconDrawable, null, null, null);
            // When the count drops to 0, for example from 1, the number is hidden instead of
            // showing 0.
            if (likenum - 1 == 0) {
                activity.mTvLikeNum.setVisibility(View.GONE);
            } else {
                activity.mTvLikeNum.setText((likenum - 1) + "");
                activity.mTvLikeNum.setVisibility(View.VISIBLE);
            }
            // The model flags are set last, after postLikeAction has been given the model in its old
            // state.
            model.setIs_like(0);
            model.setLike_number(likenum - 1);
        }

    }
}
