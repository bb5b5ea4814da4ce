/*
 * Volley error callback for the request that fetches the follow status on
 * PeopleInformationActivity. Unlike the follow and unfollow error listeners, it shows no toast.
 */
package com.android.pwel.pwel.community;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class JudgeFollowErrorListener implements Response.ErrorListener {

    final PeopleInformationActivity activity;

    JudgeFollowErrorListener(PeopleInformationActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed status lookup is ignored, so the button keeps its current state.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
