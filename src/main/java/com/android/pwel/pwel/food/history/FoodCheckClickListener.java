package com.android.pwel.pwel.food.history;

import android.view.View;
import android.widget.CheckBox;

/**
 * Name, unit and count are fixed when the row is bound.
 */
class FoodCheckClickListener implements View.OnClickListener {
	
	final FoodHistoryFragment.FoodHistoryAdapter listener;
	final CheckBox checkBox;
	final String name;
	final String unit;
	final double count;
	
	FoodCheckClickListener(FoodHistoryFragment.FoodHistoryAdapter adapter, CheckBox box, String foodName,
			String unitName, double foodCount) {
		listener = adapter;
		checkBox = box;
		name = foodName;
		unit = unitName;
		count = foodCount;
	}

	@Override
	public void onClick(View v) {
		// The box has already toggled on click, so checked means add. Removal matches by name
		// only.
		if (checkBox.isChecked()) {
			listener.addFood(name, unit, count);
		} else {
			listener.deleteFood(name);
		}
	}

}
