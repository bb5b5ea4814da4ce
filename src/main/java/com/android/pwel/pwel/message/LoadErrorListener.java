/*
 * Handles a failed page load: stops the refresh spinner, rolls back the page counter, shows the
 * footer's tip and load-more text, hides its progress bar, then shows the network_error toast.
 */
package com.android.pwel.pwel.message;

import android.view.View;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/* Package-private */ class LoadErrorListener implements Response.ErrorListener {
    final MineMessageFragment fragment;

    LoadErrorListener(MineMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // This also covers a failed refresh: onRefresh sets currentPage to 0, loadMessages makes
        // it 1, and the rollback below returns it to 0.
        this.fragment.refreshLayout.setRefreshing(false);
        // The page that failed is not counted, so the next load asks for it again.
        this.fragment.currentPage--;
        this.fragment.loadMoreText.setVisibility(View.VISIBLE);
        this.fragment.tipsText.setVisibility(View.VISIBLE);
        this.fragment.progressBar.setVisibility(View.GONE);
        AndTools.showToast(R.string.network_error);
    }
}
