/*
 * Receives failed search requests and drops them: no message appears and the result list keeps
 * what it showed before.
 */
package com.android.pwel.pwel.search;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class SearchErrorListener implements Response.ErrorListener {
    final SearchResultFragment fragment;

    SearchErrorListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
