/*
 * Plain bean of an int meal id and a meal name; MealList extends it and adds the meal's foods.
 */
package com.android.pwel.pwel.model;

/**
 * A meal a food can be added to: its id (mid) and name.
 */
public class AddListModel {
    /**
     * Defaults to 0 until it is set.
     */
    private int mid;
    private String mealName;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }
}
