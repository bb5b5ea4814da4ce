/*
 * Bean of a user-defined food: a status, its name and an ArrayList of ShicaiEntity ingredients.
 */
package com.android.pwel.pwel.model;

import java.util.ArrayList;

/**
 * A food the user defined: its name and its ingredients. The answer names the list shicailist,
 * while the upload sends it as shicai_list.
 */
public class DefinedFoodInfoModel {
    private int status;
    private String food_name;
    /**
     * Typed as ArrayList rather than List, so the setter accepts only an ArrayList. The getter
     * returns the stored instance, so ingredients added through it change this object.
     */
    private ArrayList<ShicaiEntity> shicailist;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFood_name() {
        return food_name;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public ArrayList<ShicaiEntity> getShicailist() {
        return shicailist;
    }

    public void setShicailist(ArrayList<ShicaiEntity> shicailist) {
        this.shicailist = shicailist;
    }
}
