/*
 * Lists posts near the user's stored location by filling in the three page loads that
 * YunshiListFragment calls. Coordinates are read from the application in initViews. If the base
 * class asks for the first page or a refresh before a usable longitude is known, its callbacks are
 * parked, and initViews sends a first-page request with them. Each request posts the coordinates,
 * the load mode and, except for the first page, a time bound.
 */
package com.android.pwel.pwel.community;

import android.os.Bundle;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.model.FreshPregantEntity;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class NearbyYunshiFragment extends YunshiListFragment {

    /**
     * Longitude value that lets a load go ahead even though it is not positive.
     */
    private static final int NO_LOCATION = -1000;
    public double latitude;
    public double longitude;
    public String address;
    /**
     * Callbacks held back by loadFirstPage or refreshPage until initViews can send the request.
     */
    private Response.Listener<FreshPregantEntity> pendingSuccessListener;
    private Response.ErrorListener pendingErrorListener;

    public static YunshiListFragment newInstance() {
        NearbyYunshiFragment fragment = new NearbyYunshiFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        latitude = Double.valueOf(PWApplication.getApplication().getLati());
        longitude = Double.valueOf(PWApplication.getApplication().getLongi());
        address = PWApplication.getApplication().getAddress();
        // The parked callbacks are sent with LOAD_MODE_FIRST even when they were parked by
        // refreshPage.
        requestNearby(pendingSuccessListener, pendingErrorListener, LOAD_MODE_FIRST);
    }

    @Override
    protected int getMode() {
        return MODE_NEARBY;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    protected void loadFirstPage(Response.Listener<FreshPregantEntity> successListener, Response.ErrorListener errorListener) {
        // Loads at once only for a positive longitude or NO_LOCATION; 0, the field's value before
        // initViews, defers the load.
        if (longitude > 0 || longitude == NO_LOCATION) {
            requestNearby(successListener, errorListener,  LOAD_MODE_FIRST);
        } else {
            // 经度尚未获取，先保存回调，由 initViews 发起请求
            pendingSuccessListener = successListener;
            pendingErrorListener = errorListener;
        }
    }

    @Override
    protected void refreshPage(Response.Listener<FreshPregantEntity> successListener, Response.ErrorListener errorListener) {
        if (longitude > 0 || longitude == NO_LOCATION) {
            requestNearby(successListener, errorListener,  LOAD_MODE_REFRESH);
        } else {
            // 经度尚未获取，先保存回调，由 initViews 发起请求
            pendingSuccessListener = successListener;
            pendingErrorListener = errorListener;
        }
    }

    @Override
    protected void loadNextPage(Response.Listener<FreshPregantEntity> successListener, Response.ErrorListener errorListener) {
        // Next-page loads are never deferred and use whatever coordinates are currently set.
        requestNearby(successListener, errorListener,  LOAD_MODE_MORE);
    }

    private void requestNearby(final Response.Listener<FreshPregantEntity> successListener, Response.ErrorListener errorListener, int refreshType) {
        // Time bound for the request: newestTime for a refresh, oldestTime for a next page, and
        // not sent for the first page.
        double yunshiTime = 0;
        switch (refreshType) {
            case LOAD_MODE_REFRESH:
                yunshiTime = newestTime;
                break;
            case LOAD_MODE_MORE:
                yunshiTime = oldestTime;
                break;
            default:
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("action", "get_nearby_yunshi");
        params.put("lati", String.valueOf(latitude));
        params.put("longi", String.valueOf(longitude));
        params.put("refresh_type", String.valueOf(refreshType));
        if (refreshType != LOAD_MODE_FIRST) {
            params.put("yunshi_time", String.valueOf(yunshiTime));
        }
        // The forwarders hand the parsed FreshPregantEntity or the error to the listeners chosen
        // by the base class.
        NetworkRequest.post("https://app.example/social_yunshi",
                params, FreshPregantEntity.class,
                new NearbyResponseForwarder(this, successListener),
                new NearbyErrorForwarder(this, errorListener));
    }
}
