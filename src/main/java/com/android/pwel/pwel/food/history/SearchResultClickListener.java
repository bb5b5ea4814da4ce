/*
 * Opens the food detail screen for a tapped search result, passing the fragment's meal time and
 * meal id from its arguments.
 */
package com.android.pwel.pwel.food.history;

import android.view.View;
import android.widget.AdapterView;

import com.android.pwel.pwel.profile.EatHistoryFoodDetailActivity;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
        final FoodSearchFragment fragment;

        SearchResultClickListener(FoodSearchFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * position indexes resultList directly. No header rows are added to this list view, so
         * list positions match list indexes.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // 点击条目，跳详细页
            EatHistoryFoodDetailActivity.launch(fragment.getActivity(), fragment.resultList.get(position)
                    .getFoodKey(), fragment.searchTime, fragment.searchMid, false, 0.0, null);
        }
    }
