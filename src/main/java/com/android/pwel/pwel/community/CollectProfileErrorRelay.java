/*
 * Volley error callback that relays each failure unchanged to a delegate error listener, so that
 * listener's handling runs for collection-profile requests.
 */
package com.android.pwel.pwel.community;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Relays network failures to a delegate listener.
 */
class CollectProfileErrorRelay implements Response.ErrorListener {
    private final CollectProfileFragment fragment;

    private final Response.ErrorListener errorListener;

    CollectProfileErrorRelay(CollectProfileFragment fragment, Response.ErrorListener errorListener) {
        this.fragment = fragment;
        this.errorListener = errorListener;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // Nothing else happens here; whatever the delegate does is the whole effect of the error.
        errorListener.onErrorResponse(error);
    }
}
