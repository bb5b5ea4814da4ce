/*
 * Bean of one food row in the search results. Every field stays null or 0 until its setter runs.
 */
package com.android.pwel.pwel.model;

/**
 * One food row with key, name, image, summary and recom. isEat is held as an int, so any value set
 * is stored unchanged and defaults to 0.
 */
public class ResultListModel {
    /**
     * A String key, so a key such as 007 keeps its leading zeros.
     */
    private String foodKey;
    private String img;
    /**
     * No range check: setIsEat(5) stores 5, and getIsEat returns exactly the value that was set.
     */
    private int isEat;
    private String name;
    /**
     * Kept apart from summary; both Strings are stored as given, and either may be null when it
     * was never set.
     */
    private String recom;

    private String summary;
    public int getIsEat() {
        return isEat;
    }
    public String getFoodKey() {
        return foodKey;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getRecom() {
        return recom;
    }

    public String getSummary() {
        return summary;
    }

    public void setFoodKey(String foodKey) {
        this.foodKey = foodKey;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsEat(int isEat) {
        this.isEat = isEat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecom(String recom) {
        this.recom = recom;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
