/*
 * On a failed request, closes the fragment's delete-progress dialog and shows the error's message
 * as a toast.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class RequestErrorHandler implements Response.ErrorListener {

    final YunshiListFragment fragment;

    RequestErrorHandler(YunshiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AndTools.dismissDialog(fragment.deleteProgress);
        AndTools.showToast(error.getMessage());
    }
}
