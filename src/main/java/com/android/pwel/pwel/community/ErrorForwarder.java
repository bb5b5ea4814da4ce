/*
 * Passes a network error from a FollowYunshiFragment request straight to the wrapped error
 * listener; nothing else is done with the error here.
 */
package com.android.pwel.pwel.community;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorForwarder implements Response.ErrorListener {

    final FollowYunshiFragment fragment;
    final Response.ErrorListener errorListener;

    ErrorForwarder(FollowYunshiFragment fragment, Response.ErrorListener errorListener) {
        this.fragment = fragment;
        this.errorListener = errorListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        errorListener.onErrorResponse(error);
    }
}
