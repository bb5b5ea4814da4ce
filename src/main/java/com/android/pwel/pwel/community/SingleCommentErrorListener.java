/*
 * Handles a failed single-comment request by showing the network error toast.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SingleCommentErrorListener implements Response.ErrorListener {

/**
 * Kept for the request's lifetime; the error handler does not read it.
 */
final CommunityCommentAvtivity activity;
	SingleCommentErrorListener(CommunityCommentAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Only a toast; the views and data touched by the action stay as they were.
		AndTools.showToast(R.string.network_error);
	}
}
