/*
 * Volley error callback that passes each failure unchanged to the delegate error listener given at
 * construction, so an existing listener can be wrapped for collection-profile requests.
 */
package com.android.pwel.pwel.community;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Forwards the error to a delegate listener.
 */
class CollectProfileErrorForwarder implements Response.ErrorListener {
    private final CollectProfileFragment fragment;
    private final Response.ErrorListener errorListener;

    CollectProfileErrorForwarder(
            CollectProfileFragment fragment, Response.ErrorListener errorListener) {
        this.fragment = fragment;
        this.errorListener = errorListener;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // The delegate must be non-null, or this line throws a NullPointerException when Volley
        // reports an error.
        errorListener.onErrorResponse(error);
    }
}
