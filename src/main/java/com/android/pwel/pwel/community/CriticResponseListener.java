/*
 * Forwards a comment-list response to the activity's upDataResponse, along with the page type
 * chosen when the request was made. This lets one listener class serve every kind of load.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.model.CommunityCriticModel;
import com.android.volley.Response;

class CriticResponseListener implements Response.Listener<CommunityCriticModel> {

final CommunityCommentAvtivity activity;
final int pageType;

CriticResponseListener(CommunityCommentAvtivity activity, int pageType) {
	this.activity = activity;
	this.pageType = pageType;
}

@Override
public void onResponse(CommunityCriticModel model) {
	handleCriticResponse(model);
}

	public void handleCriticResponse(CommunityCriticModel model) {
		activity.upDataResponse(model, pageType);
	}
}
