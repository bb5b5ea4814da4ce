/*
 * Holds one unit option: a unit name, lower and upper bounds stored as doubles, and an int perg,
 * each with a plain getter and setter. Nothing checks that minUnit stays at or below maxUnit.
 */
package com.android.pwel.pwel.model;

public class FoodInfoUnitListModel {
    private double maxUnit;
    private double minUnit;
    private String unitName;
    private int perg;

    public int getPerg() {
        return perg;
    }

    public void setPerg(int perg) {
        this.perg = perg;
    }

    public double getMinUnit() {
        return minUnit;
    }

    public void setMinUnit(double minUnit) {
        this.minUnit = minUnit;
    }

    public double getMaxUnit() {
        return maxUnit;
    }

    public void setMaxUnit(double maxUnit) {
        this.maxUnit = maxUnit;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }


}
