/*
 * Fills EatHistoryFoodDetailActivity from a food info answer by writing the activity's fields
 * directly. Whatever the status, it first links the empty view and stops the refresh spinner. Only
 * status 0 sets the title, the delete and collect images, the header, the nutrient list and the
 * unit footer. The whole nutrient list is copied into foodInfoNutriListModels while mListItemCount
 * caps how many rows count, and the unit value and name depend on whether the activity is editing.
 */
package com.android.pwel.pwel.profile;

import android.view.View;

import com.android.pwel.pwel.model.FoodInfoModel;
import com.android.pwel.pwel.model.FoodInfoNutriListModel;
import com.android.pwel.pwel.model.FoodInfoUnitListModel;
import com.android.volley.Response;

import java.util.List;

class FoodInfoResponseListener implements Response.Listener<FoodInfoModel> {

    final EatHistoryFoodDetailActivity activity;

    @Override
    public void onResponse(FoodInfoModel response) {
        // Done before the status check, so even a failed answer ends the refresh.
        activity.mListview.setEmptyView(activity.mEmptyView);
        activity.mSwipeRefreshLayout.setRefreshing(false);
        if (response.getStatus() == 0) {
            activity.initTitle();
            if (response.getIsEat() == 1) {//是否可以删除当前食物
                activity.initDeleteImg();
            }
            activity.setmActionBarTtile(response.getName());

            activity.setImgCollect(response.getIsColl());

            activity.updateListViewHeader(response);
            activity.mHeaderLayout.setVisibility(View.VISIBLE);
            List<FoodInfoNutriListModel> nutriList = response.getNutriList();
            if (nutriList != null) {
                // With more rows than DEFAULT_DISPLAY_ITEM_COUNT, mZhangKai shows and the count is
                // capped there; otherwise every row counts and mZhangKai hides.
                if (nutriList.size() > EatHistoryFoodDetailActivity.DEFAULT_DISPLAY_ITEM_COUNT) {
                    activity.mZhangKai.setVisibility(View.VISIBLE);
                    activity.mListItemCount = EatHistoryFoodDetailActivity.DEFAULT_DISPLAY_ITEM_COUNT;
                } else {
                    activity.mZhangKai.setVisibility(View.GONE);
                    activity.mListItemCount = nutriList.size();
                }
                // The full list is stored even when the count is capped, so the rows beyond the
                // cap are already at hand.
                activity.foodInfoNutriListModels.clear();
                activity.foodInfoNutriListModels.addAll(nutriList);
                activity.mAdapter.notifyDataSetChanged();
            }
            List<FoodInfoUnitListModel> unitList = response.getUnitList();
            if (unitList != null && unitList.size() > 0) {
                //==加载食物数据===============
                activity.mUnitList.clear();
                activity.mUnitList.addAll(unitList);

                // In edit mode the saved amount and unit win over the server's defaults.
                if (activity.mIsEditor) {
                    activity.mUnitValue = activity.mCountValue;
                    activity.unitName = activity.mUnitNameValue;
                } else {
                    activity.mUnitValue = response.getDefaultValue();
                    activity.unitName = response.getDefaultUnit();
                }

                // initUnitName and updateBottomLayout run only after mUnitValue and unitName are
                // chosen above.
                activity.initUnitName();
                activity.updateBottomLayout(response);
                activity.mFooterLayout.setVisibility(View.VISIBLE);
            } else {
                // Without units the footer stays hidden.
                activity.mFooterLayout.setVisibility(View.GONE);
            }
        }
    }

    FoodInfoResponseListener(EatHistoryFoodDetailActivity activity) {
        this.activity = activity;
    }
}
