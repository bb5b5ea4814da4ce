/*
 * Row click handler that opens userdefFoodActivity for the food at the captured position, passing
 * its food key and an empty second string.
 */
package com.android.pwel.pwel.food.history;

import android.view.View;

import com.android.pwel.pwel.food.userdefFoodActivity;

class EditFoodClickListener implements View.OnClickListener {
        final FoodCategoryFragment.ResultListAdapter adapter;
        final int position;

        EditFoodClickListener(FoodCategoryFragment.ResultListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The index is read against resultList at click time, so it must still be in range
            // when the row is tapped.
            userdefFoodActivity.launch(adapter.fragment.getActivity(), adapter.fragment.resultList.get(position).getFoodKey(), "");
        }
    }
