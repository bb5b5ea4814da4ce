/*
 * Opens EatHistoryFoodDetailActivity for a tapped history row, passing that row's food key, count
 * and unit name together with the fragment's findFoodTime and memberId, read at click time, and
 * the boolean flag set to true.
 */
package com.android.pwel.pwel.food.history;

import android.view.View;
import android.widget.AdapterView;

import com.android.pwel.pwel.model.MyfoodHistoryResultListModel;
import com.android.pwel.pwel.profile.EatHistoryFoodDetailActivity;

class HistoryFoodItemClickListener implements
		AdapterView.OnItemClickListener {
	
	final FoodHistoryFragment fragment;
	
	HistoryFoodItemClickListener(FoodHistoryFragment f) {
		fragment = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes foodList directly.
		MyfoodHistoryResultListModel model = fragment.foodList
				.get(position);
		String foodKey = model.getFoodKey();
		EatHistoryFoodDetailActivity.launch(fragment.getActivity(), foodKey,
				fragment.findFoodTime, fragment.memberId, true, model.getCount(), model.getUnitName());
	}

}
