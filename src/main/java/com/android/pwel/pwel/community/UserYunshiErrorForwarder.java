/*
 * Relays the error from a user-posts request, unchanged, to the error listener that the base list
 * class passed into UserYunshiListFragment's load methods.
 */
package com.android.pwel.pwel.community;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserYunshiErrorForwarder implements Response.ErrorListener {

    final UserYunshiListFragment fragment;
    final Response.ErrorListener errorListener;

    UserYunshiErrorForwarder(UserYunshiListFragment fragment, Response.ErrorListener errorListener) {
        this.fragment = fragment;
        this.errorListener = errorListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        errorListener.onErrorResponse(error);
    }
}
