/*
 * Bean of a food eaten before: key, name, summary, image address, the last amount and unit, and a
 * checked flag. Only isChecked is boolean, and it is never sent by the server.
 */
package com.android.pwel.pwel.model;

/**
 * A food the user ate before, with the amount and unit last used. isChecked is kept on the client:
 * it marks the rows added to the meal being edited.
 */
public class MyfoodHistoryResultListModel {
    private String foodKey;
    private String name;
    private String summary;
    private String img;
    /**
     * A double, so a last amount such as 1.5 keeps its fraction.
     */
    private double count;
    /**
     * The unit of count, kept beside it so the amount can be shown with its unit.
     */
    private String unitName;
    /**
     * Defaults to false, so every row starts unchecked until setIsChecked(true) is called.
     */
    private boolean isChecked;

    public String getFoodKey() {
        return foodKey;
    }

    public void setFoodKey(String foodKey) {
        this.foodKey = foodKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The setter is named setIsChecked while the getter is isChecked.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
