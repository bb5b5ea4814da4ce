package com.android.pwel.pwel.model;

/**
 * Pairs a nutriName string with an int nutriPort. FoodInfoModel keeps a list of these as
 * nutriList.
 */
public class FoodInfoNutriListModel {
    /**
     * Declared as an int, so it cannot hold fractional values.
     */
    private int nutriPort;
    private String nutriName;

    public int getNutriPort() {
        return nutriPort;
    }

    public void setNutriPort(int nutriPort) {
        this.nutriPort = nutriPort;
    }

    public String getNutriName() {
        return nutriName;
    }

    public void setNutriName(String nutriName) {
        this.nutriName = nutriName;
    }

}
