/*
 * Volley error callback for a comment delete request from CommunityCommentAvtivity. Every failure,
 * whatever its cause, gets the same network_error toast.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error handler for comment deletes.
 */
class DeleteCriticErrorListener implements Response.ErrorListener {

final CommunityCommentAvtivity activity;
	DeleteCriticErrorListener(CommunityCommentAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Only shows a toast; no view state is reset.
		AndTools.showToast(R.string.network_error);
	}
}
