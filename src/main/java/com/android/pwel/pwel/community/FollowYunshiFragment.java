/*
 * Supplies the following feed to the paging logic shared through YunshiListFragment. First load,
 * refresh and load-more all post the same action and differ only in refresh type and time cursor.
 * Responses and errors are wrapped in FreshPregnantResponseListener and ErrorForwarder, bound to
 * this fragment, before they reach the caller's listeners.
 */
package com.android.pwel.pwel.community;

import android.os.Bundle;

import com.android.pwel.pwel.model.FreshPregantEntity;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class FollowYunshiFragment extends YunshiListFragment {


	public static YunshiListFragment newInstance() {
		YunshiListFragment fragment = new FollowYunshiFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}
	@Override
	protected void loadFirstPage(Response.Listener<FreshPregantEntity> responseListener, Response.ErrorListener errorListener) {
		loadFollowData(responseListener, errorListener, LOAD_MODE_FIRST);
	}
	@Override
	protected void refreshPage(Response.Listener<FreshPregantEntity> responseListener, Response.ErrorListener errorListener) {
		loadFollowData(responseListener, errorListener, LOAD_MODE_REFRESH);
	}
	@Override
	protected void loadNextPage(Response.Listener<FreshPregantEntity> responseListener, Response.ErrorListener errorListener) {
		loadFollowData(responseListener, errorListener, LOAD_MODE_MORE);
	}
	@Override
	protected int getMode() {
		return MODE_DEFAULT;
	}

	private void loadFollowData(final Response.Listener<FreshPregantEntity> responseListener, Response.ErrorListener errorListener, final int refreshMode) {
		Map<String, String> params = new HashMap<String, String>();
		// Refresh sends newestTime and load-more sends oldestTime, both inherited from the base
		// class. A first load keeps 0 and leaves the time out of the request entirely.
		double time = 0;
		switch (refreshMode) {
		case LOAD_MODE_REFRESH:
			time = newestTime;
			break;
		case LOAD_MODE_MORE:
			time = oldestTime;
			break;
		default:
			break;
		}
		params.put("action", "get_follow_yunshi");
		params.put("refresh_type", String.valueOf(refreshMode));
		if(refreshMode != LOAD_MODE_FIRST) {
			// The cursor is a double, so large values use scientific notation. For example,
			// 1500000000 is sent as "1.5E9".
			params.put("yunshi_time", String.valueOf(time));
		}


		NetworkRequest.post("https://api.example/social_yunshi", params, FreshPregantEntity.class,
				new FreshPregnantResponseListener(this, responseListener), new ErrorForwarder(this, errorListener));

	}

}
