/*
 * Click handler that asks the owning FoodCategoryFragment to load its data again through loadData.
 */
package com.android.pwel.pwel.food.history;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final FoodCategoryFragment fragment;

    ReloadClickListener(FoodCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
