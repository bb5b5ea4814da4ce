/*
 * Volley success callback for the meal-list request. On status 0 it stores daytime and swaps in
 * any non-empty meal list. Whatever the status, it then calls onRequestFinished.
 */
package com.android.pwel.pwel;

import com.android.pwel.pwel.model.MealList;
import com.android.pwel.pwel.model.MealListModel;
import com.android.volley.Response;

import java.util.List;

class MealListResponseListener implements Response.Listener {
  final HomeFragment fragment;
  MealListResponseListener(HomeFragment fragment){ this.fragment = fragment;}
  public void onResponse(Object object) {
    handleMealList((MealListModel)object);
  }
  public void handleMealList(MealListModel model) {
    if (model.getStatus() == 0){
      List<MealList> list = model.getUserMealList();
      // analyseId changes even when the list is empty or null; FoodItemClickListener passes it to
      // the food detail page.
      fragment.analyseId = model.getDaytime();
      // A null or empty list keeps the old meals.
      if ((list != null) && (list.size() > 0)) {
        fragment.mealList.clear();
        fragment.mealList.addAll(list);
        fragment.showMeals(fragment.mealList);
      }
    }
    fragment.onRequestFinished();
  }
}
