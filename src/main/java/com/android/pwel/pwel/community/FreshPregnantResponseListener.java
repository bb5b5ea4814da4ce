/*
 * Passes a Volley response on to a wrapped delegate listener, after casting it to
 * FreshPregantEntity.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.model.FreshPregantEntity;
import com.android.volley.Response;

class FreshPregnantResponseListener implements Response.Listener {
    final FollowYunshiFragment owner;
    final Response.Listener delegate;

    FreshPregnantResponseListener(FollowYunshiFragment owner, Response.Listener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onResponse(Object response) {
        // A response of any other type throws ClassCastException here, before the delegate sees
        // it.
        deliverResult((FreshPregantEntity) response);
    }

    public void deliverResult(FreshPregantEntity data) {
        delegate.onResponse(data);
    }
}
