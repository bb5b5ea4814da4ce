/*
 * Mirrors FoodInfoUnitListModel field for field but stores maxUnit and minUnit as ints, so a
 * fractional bound can't be held: a double 0.5 cast to int becomes 0.
 */
package com.android.pwel.pwel.model;

public class UnitListItem {
    private int maxUnit;
    private int minUnit;
    private String unitName;
    private int perg;

    public int getMaxUnit() {
        return maxUnit;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getMinUnit() {
        return minUnit;
    }

    public String getUnitName() {
        return unitName;
    }

    public int getPerg() {
        return perg;
    }

    public void setMinUnit(int minUnit) {
        this.minUnit = minUnit;
    }

    public void setPerg(int perg) {
        this.perg = perg;
    }

    public void setMaxUnit(int maxUnit) {
        this.maxUnit = maxUnit;
    }
}
