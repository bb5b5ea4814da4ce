/*
 * Click handler that launches userdefFoodActivity. It keeps the fragment rather than its activity,
 * so the context is fetched through getActivity() only when the click happens.
 */
package com.android.pwel.pwel.food.history;

import android.view.View;

import com.android.pwel.pwel.food.userdefFoodActivity;

/**
 * Opens an empty user-defined food form; the empty keys skip both lookups.
 */
class HistoryAddFoodClickListener implements View.OnClickListener {
	
	final FoodHistoryFragment fragment;
	
	HistoryAddFoodClickListener(FoodHistoryFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		userdefFoodActivity
				.launch(fragment.getActivity(), "", "");
	}

}
