/*
 * Data holder for one food's information: status, remark, name, img and summary strings, a unit
 * list, a nutrient list, a default unit and value, and the isColl and isEat ints. It is not
 * Serializable, and each setter stores the given value as is.
 */
package com.android.pwel.pwel.model;

import java.util.List;

public class FoodInfoModel {
    private int status;
    private String remark;
    private String name;
    private String img;
    /**
     * Nothing in this class checks that defaultUnit names an entry in this list.
     */
    private List<FoodInfoUnitListModel> unitList;
    private List<FoodInfoNutriListModel> nutriList;
    private String summary;
    private String defaultUnit;
    /**
     * A double that reads 0.0 until setDefaultValue runs, so fractional defaults such as 0.5 are
     * kept.
     */
    private double defaultValue;
    /**
     * Stored as an int rather than a boolean; this class gives no meaning to its values, and the
     * same holds for isEat.
     */
    private int isColl;
    private int isEat;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<FoodInfoUnitListModel> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<FoodInfoUnitListModel> unitList) {
        this.unitList = unitList;
    }

    public List<FoodInfoNutriListModel> getNutriList() {
        return nutriList;
    }

    public void setNutriList(List<FoodInfoNutriListModel> nutriList) {
        this.nutriList = nutriList;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getIsColl() {
        return isColl;
    }

    public void setIsColl(int isColl) {
        this.isColl = isColl;
    }

    public String getDefaultUnit() {
        return defaultUnit;
    }

    public void setDefaultUnit(String defaultUnit) {
        this.defaultUnit = defaultUnit;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getIsEat() {
        return isEat;
    }

    public void setIsEat(int isEat) {
        this.isEat = isEat;
    }
}
