package com.android.pwel.pwel.food.history;

import android.view.View;

import com.android.pwel.pwel.food.userdefFoodActivity;

class EditFoodClickListener implements View.OnClickListener {
        final FoodCategoryFragment.ResultListAdapter holder;
        final int position;

        EditFoodClickListener(FoodCategoryFragment.ResultListAdapter holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The position is fixed when the listener is built. If resultList has shrunk since
            // then, get throws IndexOutOfBoundsException.
            userdefFoodActivity.launch(holder.fragment.getActivity(), holder.fragment.resultList.get(position).getFoodKey(), "");
        }
    }
