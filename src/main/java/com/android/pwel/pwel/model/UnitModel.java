/*
 * Wraps a status code and an ArrayList of FoodInfoUnitListModel, the same list type ShicaiEntity
 * carries as unit_list; the setter keeps the caller's list reference.
 */
package com.android.pwel.pwel.model;

import java.util.ArrayList;

public class UnitModel {
    private int status;
    private ArrayList<FoodInfoUnitListModel> unit_list;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<FoodInfoUnitListModel> getUnit_list() {
        return unit_list;
    }

    public void setUnit_list(ArrayList<FoodInfoUnitListModel> unit_list) {
        this.unit_list = unit_list;
    }
}
