/*
 * Click handler that opens userdefFoodActivity with both strings empty, unlike the edit and search
 * entries, which pass a key or a name.
 */
package com.android.pwel.pwel.food.history;

import android.view.View;

import com.android.pwel.pwel.food.userdefFoodActivity;

class OpenUserDefFoodListener implements View.OnClickListener {
    final FoodCategoryFragment fragment;

    OpenUserDefFoodListener(FoodCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        userdefFoodActivity.launch(fragment.getActivity(), "", "");
    }
}
