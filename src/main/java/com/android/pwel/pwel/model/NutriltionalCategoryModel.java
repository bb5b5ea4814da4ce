/*
 * Bean holding one String, the category name.
 */
package com.android.pwel.pwel.model;

/**
 * A food category, shown as a tab title.
 */
public class NutriltionalCategoryModel {
    /**
     * Null until it is set.
     */
    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
