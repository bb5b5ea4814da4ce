package com.android.pwel.pwel.food;

/**
 * Receives failed tag list requests and ignores them, so the pager keeps whatever tags it already
 * shows.
 */
class CookBookTagErrorListener implements com.android.volley.Response.ErrorListener {

    final CookBookActivity activity;

    CookBookTagErrorListener(CookBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

    }
}
