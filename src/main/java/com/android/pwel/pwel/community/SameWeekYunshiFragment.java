/*
 * Requests the same-week posts list for YunshiListFragment. Each of the base class's three load
 * calls becomes one request carrying the current profile's pre_production value and the load mode.
 * Refresh and next-page loads also send newestTime or oldestTime as a time bound. Results and
 * errors go back through forwarders to the base class's listeners.
 */
package com.android.pwel.pwel.community;

import android.os.Bundle;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.model.FreshPregantEntity;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class SameWeekYunshiFragment extends YunshiListFragment {
    public static YunshiListFragment newInstance() {
        SameWeekYunshiFragment fragment = new SameWeekYunshiFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void loadFirstPage(Response.Listener<FreshPregantEntity> successListener, Response.ErrorListener errorListener) {
        requestSameWeek(successListener, errorListener, LOAD_MODE_FIRST);
    }

    @Override
    protected void refreshPage(Response.Listener<FreshPregantEntity> successListener, Response.ErrorListener errorListener) {
        requestSameWeek(successListener, errorListener, LOAD_MODE_REFRESH);
    }

    @Override
    protected void loadNextPage(Response.Listener<FreshPregantEntity> successListener, Response.ErrorListener errorListener) {
        requestSameWeek(successListener, errorListener, LOAD_MODE_MORE);
    }

    private void requestSameWeek(final Response.Listener<FreshPregantEntity> successListener, Response.ErrorListener errorListener, int refreshType) {
        // newestTime bounds a refresh and oldestTime a next page; the first page sends no bound.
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
        // Read fresh on every request, so a current user profile must exist whenever a load runs.
        double pregnantTime = PWApplication.getApplication().getCurrentUserProfile().getPre_production();
        Map<String, String> params = new HashMap<>();
        params.put("action", "get_same_week_yunshi");
        params.put("pre_production", String.valueOf(pregnantTime));
        params.put("refresh_type", String.valueOf(refreshType));
        if (refreshType != LOAD_MODE_FIRST) {
            params.put("yunshi_time", String.valueOf(yunshiTime));
        }
        // The forwarders pass the parsed entity or the error back to the listeners chosen by the
        // base class.
        NetworkRequest.post("https://app.example/social_yunshi",
                params, FreshPregantEntity.class,
                new SameWeekResponseForwarder(this, successListener),
                new SameWeekErrorForwarder(this, errorListener));
    }

    @Override
    protected int getMode() {
        return MODE_SAME_WEEK;
    }
}
