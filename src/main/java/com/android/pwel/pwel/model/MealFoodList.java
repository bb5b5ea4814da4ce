/*
 * Bean of one recorded food with a String key, display name, a double amount, a unit and an int
 * meal id.
 */
package com.android.pwel.pwel.model;

/**
 * One food recorded in a meal: key, name, amount and unit. mid is not sent by the server; the home
 * screen copies the meal's id into it.
 */
public class MealFoodList {
    private String foodKey;
    private String foodName;
    /**
     * A double, so an amount such as 0.5 keeps its fraction.
     */
    private double count;
    private String unit;
    /**
     * Stays 0 until the meal's id is copied in, so a food read before that copy carries no meal
     * id.
     */
    private int mid;

    public String getFoodKey() {
        return foodKey;
    }

    public void setFoodKey(String foodKey) {
        this.foodKey = foodKey;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }
}
