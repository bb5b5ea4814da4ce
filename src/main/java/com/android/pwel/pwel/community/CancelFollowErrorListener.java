/*
 * Volley error callback for the unfollow request made from PeopleInformationActivity. Any failure,
 * whatever the cause in the VolleyError, is reported with the same network_error toast.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CancelFollowErrorListener implements Response.ErrorListener {

    final PeopleInformationActivity activity;

    CancelFollowErrorListener(PeopleInformationActivity activity) {
        this.activity = activity;
    }

    /**
     * A network failure only shows a toast. mAttentionNum and the button stay unchanged.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        AndTools.showToast(R.string.network_error);
    }
}
