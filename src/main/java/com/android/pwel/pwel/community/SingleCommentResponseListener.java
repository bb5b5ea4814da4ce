/*
 * Handles the reply for a single post. On status 0 it replaces the activity's post model with the
 * returned one and redraws the list header from it. A null post still replaces the model but skips
 * the redraw. Any other status changes nothing.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.model.SingleCommentModel;
import com.android.volley.Response;

class SingleCommentResponseListener implements Response.Listener<SingleCommentModel> {

final CommunityCommentAvtivity activity;
SingleCommentResponseListener(CommunityCommentAvtivity activity) {
	this.activity = activity;
}

	@Override
	public void onResponse(SingleCommentModel model) {
		handleSingleComment(model);
	}

	public void handleSingleComment(SingleCommentModel model) {
		if (model.getStatus() == 0) {
			activity.mSameWeekYunshiModel = model.getYunshi();
			if(activity.mSameWeekYunshiModel!=null){
				activity.upDataListViewHeader(activity.mSameWeekYunshiModel);
			}
		}
	}
}
