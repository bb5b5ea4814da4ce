/*
 * Keeps a history row model's checked flag in step with its checkbox, setting isChecked on the
 * MyfoodHistoryResultListModel to the box's new state on every change.
 */
package com.android.pwel.pwel.food.history;

import android.widget.CompoundButton;

import com.android.pwel.pwel.model.MyfoodHistoryResultListModel;

class FoodCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	final MyfoodHistoryResultListModel model;
	final FoodHistoryFragment.FoodHistoryAdapter adapter;

	FoodCheckChangeListener(FoodHistoryFragment.FoodHistoryAdapter a, MyfoodHistoryResultListModel m) {
		adapter = a;
		model = m;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			model.setIsChecked(true);		
		} else
			model.setIsChecked(false);
	}
	

}
