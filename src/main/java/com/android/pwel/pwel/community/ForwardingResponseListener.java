/*
 * Volley success callback that casts each result to FreshPregantEntity and passes it on to a
 * delegate listener.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.model.FreshPregantEntity;
import com.android.volley.Response;

/**
 * Forwards collection-profile responses to a delegate listener.
 */
class ForwardingResponseListener implements Response.Listener {
    private final CollectProfileFragment fragment;
    private final Response.Listener responseListener;

    ForwardingResponseListener(CollectProfileFragment fragment, Response.Listener responseListener) {
        this.fragment = fragment;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(final Object result) {
        // A result of another type fails here with a ClassCastException before the delegate is
        // called.
        forwardEntity((FreshPregantEntity) result);
    }

    /**
     * @param entity response entity
     */
    public void forwardEntity(FreshPregantEntity entity) {
        // The delegate is raw-typed, so it receives the entity as a plain Object.
        responseListener.onResponse(entity);
    }
}
