/*
 * Row click handler that opens the food detail screen for the row's food key, with the meal time
 * and meal id held by the application.
 */
package com.android.pwel.pwel.food.history;

import android.view.View;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.profile.EatHistoryFoodDetailActivity;

class FoodItemClickListener implements View.OnClickListener {
        final FoodCategoryFragment.ResultListAdapter adapter;
        final int position;

        FoodItemClickListener(FoodCategoryFragment.ResultListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Both values are read at click time, so a change to the application's find-food time
            // or meal id after the row was bound is still picked up.
            int time = PWApplication.getApplication().getFindFoodTime();
            int mealId = PWApplication.getApplication().getFindFoodMid();
            EatHistoryFoodDetailActivity.launch(adapter.fragment.getActivity(), adapter.fragment.resultList.get(position).getFoodKey(), time, mealId, false, 0.0, null);
        }
    }
