/*
 * Volley error listener used for like and collect posts. On any failure it shows the network error
 * toast and ignores the error's details.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class NetworkErrorListener implements Response.ErrorListener {

	final YunshiListFragment fragment;

	NetworkErrorListener(YunshiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The optimistic UI change made by the click listener is left in place.
		AndTools.showToast(R.string.network_error);
	}
}
