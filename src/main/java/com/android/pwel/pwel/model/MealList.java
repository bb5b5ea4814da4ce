/*
 * Through AddListModel each meal has its mid and mealName, plus the list of foods recorded in it.
 */
package com.android.pwel.pwel.model;

import java.util.List;

/**
 * A meal of the day with the foods recorded in it. The food list is null until set.
 */
public class MealList extends AddListModel {
    /**
     * Each food's own mid is a separate field from the meal's inherited mid.
     */
    private List<MealFoodList> mealFoodList;

    public List<MealFoodList> getMealFoodList() {
        return mealFoodList;
    }

    public void setMealFoodList(List<MealFoodList> mealFoodList) {
        this.mealFoodList = mealFoodList;
    }
}
