/*
 * Handles the server's reply to a comment deletion. It always closes the activity's progress
 * dialog first. On status 0 it shows a success toast and lowers the post's comment count by one,
 * both on screen and in the model.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.AllResultModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;

class DeleteCriticResponseListener implements Response.Listener<AllResultModel> {

final CommunityCommentAvtivity activity;
	DeleteCriticResponseListener(CommunityCommentAvtivity activity) {
	this.activity = activity;
}

	@Override
	public void onResponse(AllResultModel model) {
		handleDeleteResult(model);
	}

	public void handleDeleteResult(AllResultModel model) {
		AndTools.dismissDialog(activity.mDialog);
		// Any other status shows the failure toast and leaves the count alone. For example, a
		// count of 5 becomes 4 only when the status is 0.
		if (model.getStatus() == 0) {
			AndTools.showToast(R.string.food_delete_true);
			int weekNum=activity.mSameWeekYunshiModel.getCritic_number();
			activity.mTvCritic.setText(activity.getString(R.string.comment_txt, (weekNum-1)));
			activity.mSameWeekYunshiModel.setCritic_number(weekNum-1);
		} else {
			AndTools.showToast(R.string.food_dele_false);
		}

	}
}
