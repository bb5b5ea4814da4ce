/*
 * Item-click listener for a list in FoodCreateActivity, tied to that activity through the field
 * its constructor sets.
 */
package com.android.pwel.pwel.food;

import android.view.View;
import android.widget.AdapterView;

class FoodCreateItemClickListener implements AdapterView.OnItemClickListener {
	
	final FoodCreateActivity activity;
	
	FoodCreateItemClickListener(FoodCreateActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
