/*
 * Stops the pull-to-refresh spinner when a request fails, without showing the error or changing
 * the list.
 */
package com.android.pwel.pwel.community;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StopRefreshOnErrorHandler implements Response.ErrorListener {

    final YunshiListFragment fragment;

    StopRefreshOnErrorHandler(YunshiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.refreshLayout.setRefreshing(false);
    }
}
