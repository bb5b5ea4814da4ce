package com.android.pwel.pwel.food;

/**
 * Receives failed save requests and ignores them, so the screen stays open with the user's input.
 */
class SaveFoodErrorListener implements com.android.volley.Response.ErrorListener {

    final userdefFoodActivity activity;

    SaveFoodErrorListener(userdefFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

    }
}
