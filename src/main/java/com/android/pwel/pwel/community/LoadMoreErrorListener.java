/*
 * Runs when a load-more request fails. It brings back the load-more footer and tip text, hides the
 * spinner and shows a network-error toast, so the user can try loading again.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoadMoreErrorListener implements Response.ErrorListener {

final CommunityCommentAvtivity activity;
	LoadMoreErrorListener(CommunityCommentAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		activity.mLoadMore.setVisibility(View.VISIBLE);
		activity.myTips.setVisibility(View.VISIBLE);
		activity.mProgressBar.setVisibility(View.GONE);
		AndTools.showToast(R.string.network_error);
	}
}
