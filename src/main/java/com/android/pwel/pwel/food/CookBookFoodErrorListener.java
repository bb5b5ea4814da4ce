package com.android.pwel.pwel.food;

class CookBookFoodErrorListener implements com.android.volley.Response.ErrorListener {

    final CookBookListFragment fragment;

    CookBookFoodErrorListener(CookBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Only the refresh indicator stops. The list and page number are left as they were.
        fragment.refreshLayout.setRefreshing(false);
    }
}
