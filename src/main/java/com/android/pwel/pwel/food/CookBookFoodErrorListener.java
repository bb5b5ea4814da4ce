package com.android.pwel.pwel.food;

class CookBookFoodErrorListener implements com.android.volley.Response.ErrorListener {

    final CookBookListFragment fragment;

    CookBookFoodErrorListener(CookBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // The refresh indicator stops and the list is left as it was. The page number goes back,
        // so the footer's load more asks for the failed page again.
        fragment.refreshLayout.setRefreshing(false);
        fragment.pageNumber--;
        fragment.showLoadMore();
    }
}
