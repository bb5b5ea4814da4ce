package com.android.pwel.pwel;

import android.view.View;
import android.widget.AdapterView;

import com.android.pwel.pwel.model.MealFoodList;
import com.android.pwel.pwel.profile.EatHistoryFoodDetailActivity;

/**
 * Handles clicks on food items in the home fragment.
 *
 * Navigates to the food detail page (EatHistoryFoodDetailActivity)
 * for the selected food item.
 */
class FoodItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment fragment;

    FoodItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes foodList directly, so the list must match the adapter's rows one-to-one
        // with no header rows, and each entry must be a MealFoodList.
        MealFoodList food = fragment.foodList.get(position);
        // The food key is what gets passed as the food name.
        String foodName = food.getFoodKey();
        EatHistoryFoodDetailActivity.launch(
                fragment.getActivity(), foodName, fragment.analyseId,
                food.getMid(), false, 0.0D, null);
    }
}
