/*
 * Merges one page of a FoodCategoryFragment list reply into the fragment's shared resultList. It
 * then sets the footer views to either a load-more state or an end-of-data state.
 */
package com.android.pwel.pwel.food.history;

import android.view.View;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.ResultListEntity;
import com.android.pwel.pwel.model.ResultListModel;
import com.android.volley.Response;

import java.util.List;

class FoodListResponseListener implements Response.Listener<ResultListEntity> {
        final FoodCategoryFragment fragment;

        FoodListResponseListener(FoodCategoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(ResultListEntity response) {
            handleResults(response);
        }

        public void handleResults(ResultListEntity entity) {
            List<ResultListModel> foodList = entity.getResultList();
            // A null list leaves both the rows and the footer exactly as they were.
            if (foodList != null) {
                // Page 1 or below replaces the list, so a reload starts clean; page 3, for
                // example, appends to the rows already shown.
                if (fragment.page <= 1) {
                    fragment.resultList.clear();
                }

                // An empty page marks the end. The load-more text is hidden so paging stops, and
                // the no-data labels appear under any rows already loaded.
                if (foodList.size() != 0) {
                    fragment.resultList.addAll(foodList);
                    fragment.adapter.notifyDataSetChanged();

                    fragment.loadMoreText.setVisibility(View.VISIBLE);
                    fragment.loadMoreText.setText(R.string.load_more);
                    fragment.tipsText.setVisibility(View.VISIBLE);
                    fragment.progressBar.setVisibility(View.GONE);

                } else {
                    fragment.loadMoreText.setVisibility(View.GONE);
                    fragment.tipsText.setVisibility(View.GONE);
                    fragment.progressBar.setVisibility(View.GONE);
                    fragment.noDataText.setVisibility(View.VISIBLE);
                    fragment.rightNoDataText.setVisibility(View.VISIBLE);
                    fragment.leftNoDataText.setVisibility(View.VISIBLE);
                }
            }
        }
    }
