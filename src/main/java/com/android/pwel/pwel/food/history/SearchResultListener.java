/*
 * Volley success callback for FoodSearchFragment. onResponse only delegates to handleResult, and
 * because that method is public a result can also be passed through the same status check
 * directly.
 */
package com.android.pwel.pwel.food.history;

import com.android.pwel.pwel.model.ResultListEntity;
import com.android.volley.Response;

/**
 * Passes the result list to the owning fragment only when the response status is 0; any other
 * status is dropped here.
 */
class SearchResultListener implements Response.Listener<ResultListEntity> {
    final FoodSearchFragment owner;

    SearchResultListener(FoodSearchFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResponse(ResultListEntity response) {
        handleResult(response);
    }

    public void handleResult(final ResultListEntity response) {
        // A null response throws here, because getStatus is called without a check.
        if (response.getStatus() == 0) {
            owner.handleResults(response);
        }
    }
}
