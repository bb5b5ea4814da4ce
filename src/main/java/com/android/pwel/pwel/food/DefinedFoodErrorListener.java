package com.android.pwel.pwel.food;

/**
 * Receives failed requests for a user-defined food's details and ignores them, leaving the form as
 * it is.
 */
class DefinedFoodErrorListener implements com.android.volley.Response.ErrorListener {

    final userdefFoodActivity activity;

    DefinedFoodErrorListener(userdefFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

    }
}
