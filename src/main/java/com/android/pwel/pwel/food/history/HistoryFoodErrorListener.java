/*
 * Volley error callback for the history list: it shows the footer's load-more and tips text, hides
 * the progress bar and toasts a network error, leaving the list as it was.
 */
package com.android.pwel.pwel.food.history;

import android.view.View;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class HistoryFoodErrorListener implements Response.ErrorListener {
	
	final FoodHistoryFragment fragment;
	
	HistoryFoodErrorListener(FoodHistoryFragment f) {
		fragment = f;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.loadMoreText.setVisibility(View.VISIBLE);
		fragment.tipsText.setVisibility(View.VISIBLE);
		fragment.progressBar.setVisibility(View.GONE);
		AndTools.showToast(R.string.network_error);
	}

}
