/*
 * Volley success callback for a history delete request. Status 0 counts as success: it toasts,
 * hands the food key to PWApplication.saveFoodNum and has the adapter send its delete broadcast;
 * any other status only toasts a failure, with no broadcast.
 */
package com.android.pwel.pwel.food.history;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.model.FoodDeleteModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;

/**
 * Handles the delete reply for one food key.
 */
class FoodDeleteResponseListener implements Response.Listener<FoodDeleteModel> {
	
	final FoodHistoryFragment.FoodHistoryAdapter adapter;
	final String foodKey;
	
	FoodDeleteResponseListener(FoodHistoryFragment.FoodHistoryAdapter a, String f) {
		adapter = a;
		foodKey = f;
	}

	@Override
	public void onResponse(FoodDeleteModel response) {
		handleDeleteResult(response);
	}
	
	public void handleDeleteResult(FoodDeleteModel model) {
		if (model.getStatus() == 0) {
			AndTools.showToast("删除成功");
			PWApplication.getApplication().saveFoodNum(foodKey);
			adapter.sendDeleteFoodBroadcast();
		} else {
			AndTools.showToast("删除失败");
		}
	}

}
