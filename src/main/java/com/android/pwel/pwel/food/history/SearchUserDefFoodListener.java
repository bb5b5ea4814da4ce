/*
 * Opens userdefFoodActivity from the search screen, passing the current query as the third
 * argument where the plain entry passes an empty string.
 */
package com.android.pwel.pwel.food.history;

import android.view.View;

import com.android.pwel.pwel.food.userdefFoodActivity;

class SearchUserDefFoodListener implements View.OnClickListener {
    final FoodSearchFragment fragment;

    SearchUserDefFoodListener(FoodSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        userdefFoodActivity.launch(fragment.getActivity(), "", fragment.searchName);
    }
}
