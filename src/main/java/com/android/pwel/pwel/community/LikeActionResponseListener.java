/*
 * Typed as Response.Listener<SendCriticModel>, so no cast is needed. onResponse passes the reply
 * to handleResponse, which makes no change to YunshiListFragment.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.model.SendCriticModel;
import com.android.volley.Response;

/**
 * Receives replies to like and collect posts. The list was already updated on click.
 */
class LikeActionResponseListener implements Response.Listener<SendCriticModel> {

	final YunshiListFragment fragment;

	LikeActionResponseListener(YunshiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(SendCriticModel result) {
		handleResponse(result);
	}

	public void handleResponse(SendCriticModel result) {

	}

}
