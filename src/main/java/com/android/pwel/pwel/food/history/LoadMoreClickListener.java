/*
 * Click listener whose only action is calling FoodHistoryFragment.loadData.
 */
package com.android.pwel.pwel.food.history;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	
	final FoodHistoryFragment fragment;
	
	LoadMoreClickListener(FoodHistoryFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.loadData();
	}

}
