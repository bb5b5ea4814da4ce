/*
 * Error listener that ignores request failures, leaving the screen as it was.
 */
package com.android.pwel.pwel.community;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SilentErrorListener implements Response.ErrorListener {

final CommunityCommentAvtivity activity;
	SilentErrorListener(CommunityCommentAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
