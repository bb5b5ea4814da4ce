/*
 * Volley success callback for the food detail request: it stores the parsed FoodDetailEntity on
 * FoodDetailActivity, makes its scroll view visible, then has the activity redraw from that same
 * entity.
 */
package com.android.pwel.pwel.food;

import android.view.View;

import com.android.pwel.pwel.model.FoodDetailEntity;
import com.android.volley.Response;

class FoodDetailResponseListener implements Response.Listener<FoodDetailEntity> {
	
	final FoodDetailActivity activity;
	
	FoodDetailResponseListener(FoodDetailActivity a) {
		activity = a;
	}

	@Override
	public void onResponse(FoodDetailEntity response) {
		showDetail(response);
	}
	
	public void showDetail(FoodDetailEntity entity) {
		activity.mFoodDetailEntity = entity;
		activity.mScrollView.setVisibility(View.VISIBLE);
		activity.updateView(entity);
	}


}
