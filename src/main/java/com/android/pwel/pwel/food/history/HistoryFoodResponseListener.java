/*
 * Volley success callback for the history request: it passes the parsed MyHistoryFoodModel
 * straight to the fragment's onHistoryLoaded without reading it here.
 */
package com.android.pwel.pwel.food.history;

import com.android.pwel.pwel.model.MyHistoryFoodModel;
import com.android.volley.Response;

class HistoryFoodResponseListener implements
		Response.Listener<MyHistoryFoodModel> {
	
	final FoodHistoryFragment fragment;
	
	HistoryFoodResponseListener(FoodHistoryFragment f) {
		fragment = f;
	}

	@Override
	public void onResponse(MyHistoryFoodModel response) {
		handleHistory(response);
	}
	
	
	
	public void handleHistory(MyHistoryFoodModel myHistoryFoodModel) {
		// 数据请求成功
		fragment.onHistoryLoaded(myHistoryFoodModel);
	
	}

}
