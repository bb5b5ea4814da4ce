/*
 * Holds a float count, a name, a unit_name and a list of FoodInfoUnitListModel unit options, each
 * with plain accessors.
 */
package com.android.pwel.pwel.model;

import java.util.ArrayList;

public class ShicaiEntity {
    /**
     * Nothing checks that unit_name matches any unitName in unit_list, or that count lies between
     * that unit's minUnit and maxUnit.
     */
    private float count;
    private String name;
    private String unit_name;
    private ArrayList<FoodInfoUnitListModel> unit_list;




    public void setCount(float count){
        this.count=count;
    }
    public float getCount(){
        return count;
    }
    public void setName(String name){
        this.name=name;
    }
    public String getName(){
        return name;
    }
    public void setUnit_name(String unit_name){
        this.unit_name=unit_name;
    }
    public String getUnit_name(){
        return unit_name;
    }
    public void setUnit_list(ArrayList<FoodInfoUnitListModel> unit_list){
        this.unit_list=unit_list;
    }
    public ArrayList<FoodInfoUnitListModel> getUnit_list(){
        return unit_list;
    }
}
