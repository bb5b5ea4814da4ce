/*
 * Opens the recipe at the tapped position of the detail screen's recipe list in the in-app web
 * page, passing its link and image.
 */
package com.android.pwel.pwel.food;

import android.view.View;

import com.android.pwel.pwel.model.CookBookModel;
import com.android.pwel.pwel.nutritional.JsWebviewActivity;
import com.android.pwel.pwel.widget.ItemAdapterView;

/**
 * Opens the tapped recipe's link and image in JsWebviewActivity.
 */
class FoodDetailCookBookClickListener implements ItemAdapterView.ItemClickListener {
	
	/**
	 * Read on each tap, so a list replaced later is still the one used.
	 */
	final FoodDetailActivity activity;	
	
	FoodDetailCookBookClickListener(FoodDetailActivity foodDetailActivity) {
		activity = foodDetailActivity;
	}

	@Override
	public void onItemClick(ItemAdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes mCookBookList directly, so that list must match the adapter's order.
		CookBookModel cookBookModel = activity.mCookBookList
				.get(position);
		JsWebviewActivity.launch(activity,
				cookBookModel.getLink(), cookBookModel.getImg());
	}

}
