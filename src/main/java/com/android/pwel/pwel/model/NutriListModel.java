/*
 * Describes one nutrient row: an amount in nutriNum, its name, an int flag with matching text, a
 * words string and a display flag, and it is Serializable. nutriFlag and nutriFlagText are set
 * separately, so nothing keeps the flag and its text in step.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;

/**
 * 数据内容
 */
public class NutriListModel implements Serializable{
    private double nutriNum;
    private String nutriName;
    private int nutriFlag;
    private String nutriFlagText;
    private String words;
    /**
     * isShow starts false and is changed through setIsShow, whose name differs from the isShow
     * getter.
     */
    private boolean isShow;

    public double getNutriNum() {
        return nutriNum;
    }

    public void setNutriNum(double nutriNum) {
        this.nutriNum = nutriNum;
    }

    public String getNutriName() {
        return nutriName;
    }

    public void setNutriName(String nutriName) {
        this.nutriName = nutriName;
    }

    public int getNutriFlag() {
        return nutriFlag;
    }

    public void setNutriFlag(int nutriFlag) {
        this.nutriFlag = nutriFlag;
    }

    public String getNutriFlagText() {
        return nutriFlagText;
    }

    public void setNutriFlagText(String nutriFlagText) {
        this.nutriFlagText = nutriFlagText;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
