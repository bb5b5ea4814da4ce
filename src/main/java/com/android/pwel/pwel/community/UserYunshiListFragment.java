/*
 * Lists one user's posts, paging by page number instead of by time. The user id travels in the
 * fragment arguments and is read back in initViews before the base class's setup runs. Each load
 * call adjusts the base class's page counter, then posts the user id with that page.
 */
package com.android.pwel.pwel.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.pwel.pwel.model.FreshPregantEntity;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class UserYunshiListFragment extends YunshiListFragment {

    private static final String USER_ID_KEY = "user_id_key";

    private long userId;

    public static Fragment newInstance(long userId) {
        UserYunshiListFragment fragment = new UserYunshiListFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(USER_ID_KEY, userId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Read before super.initViews() so that userId is set before any load the base class
        // starts from there.
        loadUserId();
        super.initViews();
    }

    private void loadUserId() {
        // The fragment must have been built with newInstance, which supplies the arguments bundle
        // read here.
        userId = getArguments().getLong(USER_ID_KEY);
    }

    @Override
    protected void loadFirstPage(Response.Listener<FreshPregantEntity> successListener, Response.ErrorListener errorListener) {
        requestUserPage(successListener, errorListener, LOAD_MODE_FIRST);
    }

    @Override
    protected void refreshPage(Response.Listener<FreshPregantEntity> successListener, Response.ErrorListener errorListener) {
        requestUserPage(successListener, errorListener, LOAD_MODE_REFRESH);
    }

    @Override
    protected void loadNextPage(Response.Listener<FreshPregantEntity> successListener, Response.ErrorListener errorListener) {
        requestUserPage(successListener, errorListener, LOAD_MODE_MORE);
    }

    private void requestUserPage(Response.Listener<FreshPregantEntity> successListener, Response.ErrorListener errorListener, int refreshType) {
        // The first page sends page as it stands, without resetting it.
        switch (refreshType) {
            case LOAD_MODE_REFRESH:
                // A refresh restarts from page 1.
                page = 1;
                break;
            case LOAD_MODE_MORE:
                // A next-page load increments the shared counter before sending, e.g. page 2
                // becomes 3.
                page++;
                break;
            default:
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("action", "get_yunshi_list_by_user_id");
        params.put("user_id", String.valueOf(userId));
        params.put("page", String.valueOf(page));
        NetworkRequest.post("https://app.example/social_yunshi",
                params, FreshPregantEntity.class,
                new UserYunshiResponseForwarder(this, successListener),
                new UserYunshiErrorForwarder(this, errorListener));
    }

    @Override
    protected int getMode() {
        return MODE_NONE;
    }
}
