/*
 * Volley error callback for FoodSearchFragment. It resets the fragment's footer directly through
 * package-visible fields and ignores the error's details.
 */
package com.android.pwel.pwel.food.history;

import android.view.View;

import com.android.pwel.pwel.util.AndTools;
import com.android.volley.VolleyError;

/**
 * On any request failure, shows the owner's load-more and tip views again, hides its progress bar,
 * and shows a toast.
 */
class SearchErrorListener implements com.android.volley.Response.ErrorListener {
    final FoodSearchFragment owner;

    SearchErrorListener(FoodSearchFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 设置加载显示和隐藏
        owner.loadMoreView.setVisibility(View.VISIBLE);
        owner.tipsView.setVisibility(View.VISIBLE);
        // Showing load-more again and hiding the spinner returns the footer to its idle state, so
        // the user can start the request again.
        owner.loadProgress.setVisibility(View.GONE);
        AndTools.showToast("网络错误");
    }
}
