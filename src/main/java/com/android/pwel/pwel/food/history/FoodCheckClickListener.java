package com.android.pwel.pwel.food.history;

import android.view.View;
import android.widget.CheckBox;

/**
 * Food key, unit and count are fixed when the row is bound.
 */
class FoodCheckClickListener implements View.OnClickListener {
	
	final FoodHistoryFragment.FoodHistoryAdapter adapter;
	final CheckBox checkBox;
	final String foodKey;
	final String unit;
	final double count;
	
	FoodCheckClickListener(FoodHistoryFragment.FoodHistoryAdapter adapter, CheckBox box, String foodKey,
			String unitName, double foodCount) {
		this.adapter = adapter;
		checkBox = box;
		this.foodKey = foodKey;
		unit = unitName;
		count = foodCount;
	}

	@Override
	public void onClick(View v) {
		// The box has already toggled on click, so checked means add. Removal matches by key
		// only.
		if (checkBox.isChecked()) {
			adapter.addFood(foodKey, unit, count);
		} else {
			adapter.deleteFood(foodKey);
		}
	}

}
