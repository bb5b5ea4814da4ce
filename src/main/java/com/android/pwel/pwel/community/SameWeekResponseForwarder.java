/*
 * Adapts the callback for a same-week request: the response is cast to FreshPregantEntity and
 * handed on unchanged to the listener supplied by the base list class.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.model.FreshPregantEntity;
import com.android.volley.Response;

class SameWeekResponseForwarder implements Response.Listener {

    final SameWeekYunshiFragment fragment;
    final Response.Listener responseListener;

    SameWeekResponseForwarder(SameWeekYunshiFragment fragment, Response.Listener responseListener) {
        this.fragment = fragment;
        this.responseListener = responseListener;
    }

    @Override
    public void onResponse(Object response) {
             // A response of any other type throws ClassCastException before reaching the wrapped
             // listener.
             forwardResponse((FreshPregantEntity)response);
    }

    public void forwardResponse(FreshPregantEntity entity) {
        responseListener.onResponse(entity);
    }
}
