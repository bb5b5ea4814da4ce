/*
 * Volley error callback for the food detail request: on any failure it shows a fixed short toast
 * on FoodDetailActivity, whatever the error holds.
 */
package com.android.pwel.pwel.food;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FoodDetailErrorListener implements Response.ErrorListener {
	
	final FoodDetailActivity activity;
	
	FoodDetailErrorListener(FoodDetailActivity a) {
		activity = a;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity, "无数据", Toast.LENGTH_SHORT)
				.show();
	}

}
