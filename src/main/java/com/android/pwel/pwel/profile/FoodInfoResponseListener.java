package com.android.pwel.pwel.profile;

import android.view.View;

import com.android.pwel.pwel.model.FoodInfoModel;
import com.android.pwel.pwel.model.FoodInfoNutriListModel;
import com.android.pwel.pwel.model.FoodInfoUnitListModel;
import com.android.volley.Response;

import java.util.List;

class FoodInfoResponseListener implements Response.Listener<FoodInfoModel> {

    final EatHistoryFoodDetailActivity this$0;

    @Override
    public void onResponse(FoodInfoModel response) {
        this$0.mListview.setEmptyView(this$0.mEmptyView);
        this$0.mSwipeRefreshLayout.setRefreshing(false);
        if (response.getStatus() == 0) {
            this$0.initTitle();
            if (response.getIsEat() == 1) {//是否可以删除当前食物
                this$0.initDeleteImg();
            }
            this$0.setmActionBarTtile(response.getName());

            this$0.setImgCollect(response.getIsColl());

            this$0.updateListViewHeader(response);
            this$0.mHeaderLayout.setVisibility(View.VISIBLE);
            List<FoodInfoNutriListModel> nutriList = response.getNutriList();
            if (nutriList != null) {
                if (nutriList.size() > 5) {
                    this$0.mZhangKai.setVisibility(View.VISIBLE);
                    this$0.mListItemCount = 5;
                } else {
                    this$0.mZhangKai.setVisibility(View.GONE);
                    this$0.mListItemCount = nutriList.size();
                }
                this$0.foodInfoNutriListModels.clear();
                this$0.foodInfoNutriListModels.addAll(nutriList);
                this$0.mAdapter.notifyDataSetChanged();
            }
            List<FoodInfoUnitListModel> unitList = response.getUnitList();
            if (unitList != null && unitList.size() > 0) {
                //==加载食物数据===============
                this$0.mUnitList.clear();
                this$0.mUnitList.addAll(unitList);

                if (this$0.mIsEditor) {
                    this$0.mUnitValue = this$0.mCountValue;
                    this$0.unitName = this$0.mUnitNameValue;
                } else {
                    this$0.mUnitValue = response.getDefaultValue();
                    this$0.unitName = response.getDefaultUnit();
                }

                this$0.initUnitName();
                this$0.updateBottomLayout(response);
                this$0.mFooterLayout.setVisibility(View.VISIBLE);
            } else {
                this$0.mFooterLayout.setVisibility(View.GONE);
            }
        }
    }

    FoodInfoResponseListener(EatHistoryFoodDetailActivity eathistoryfooddetailactivity) {
        this$0 = eathistoryfooddetailactivity;
    }
}
