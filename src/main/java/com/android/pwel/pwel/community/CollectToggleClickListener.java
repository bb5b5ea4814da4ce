/*
 * Click handler that switches the current entry between collected and not collected. Guests are
 * sent to login instead. For logged-in users it posts the matching action through the activity,
 * swaps the icon and updates the model's count and flag locally at once, without waiting for a
 * server reply.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.SameWeekYunshiModel;
import com.android.pwel.pwel.profile.LoginActivity;

/**
 * Toggles collection state for the current entry.
 */
class CollectToggleClickListener implements View.OnClickListener {
    private final CommunityCommentAvtivity activity;
    private final SameWeekYunshiModel model;

    CollectToggleClickListener(CommunityCommentAvtivity activity, SameWeekYunshiModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(final View v) {
        // Guests change nothing; the activity's string form is the argument passed to
        // LoginActivity.launch.
        if (!PWApplication.getApplication().isLogin()) {
            LoginActivity.launch(activity, String.valueOf(activity));
            return;
        }
        // The count is read once before the branch, so both paths adjust from the same value: 4
        // becomes 5 on collect and 3 on cancel.
        int collect = model.getCollection_number();
        if (model.getIs_collection() == 0) {
            // The model is posted while is_collection is still 0; the flag is flipped only after.
            activity.postLikeAction(model, "insert_collection_yunshi");
            activity.loadIconDrawable(R.drawable.collect_icon_pre);
            // loadIconDrawable fills activity.mIconDrawable, which is then set as the left
            // drawable, so these two calls must stay in this order.
            activity.mTvCollect.setCompoundDrawables(activity.mIconDrawable, null, null,
                    null);
            model.setCollection_number(collect + 1);
            model.setIs_collection(1);
        } else {
            activity.postLikeAction(model, "cancel_collection_yunshi");
            activity.loadIconDrawable(R.drawable.collect_icon);
            activity.mTvCollect.setCompoundDrawables(activity.mIconDrawable, null, null,
                    null);
            model.setCollection_number(collect - 1);
            model.setIs_collection(0);
        }
    }
}
