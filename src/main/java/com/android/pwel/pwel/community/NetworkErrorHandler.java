/*
 * On a failed load, resets the list footer: the load-more text and tips become visible, the
 * progress spinner hides, and a network-error toast appears.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class NetworkErrorHandler implements Response.ErrorListener {

    final YunshiListFragment fragment;

    NetworkErrorHandler(YunshiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loadMoreText.setVisibility(View.VISIBLE);
        fragment.tipsText.setVisibility(View.VISIBLE);
        fragment.loadMoreProgress.setVisibility(View.GONE);
        AndTools.showToast(R.string.network_error);
    }
}
