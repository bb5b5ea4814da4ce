/*
 * Error side of the unit lookup for an ingredient row.
 */
package com.android.pwel.pwel.food;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UnitErrorListener implements Response.ErrorListener {

    /**
     * Kept for the request's lifetime; the empty handler does not use it.
     */
    final FoodUnitWatcher watcher;

    UnitErrorListener(FoodUnitWatcher watcher) {
        this.watcher = watcher;
    }

    /**
     * Failures are ignored, and the spinner keeps whatever units it had.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
