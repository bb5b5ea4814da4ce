/*
 * Serializable bean of a category name and a float amount.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;

/**
 * One food category of the day with the amount eaten, drawn as a bar.
 */
public class CategoryListModel implements Serializable {
    private String cateName;
    /**
     * A float, so a fractional amount such as 1.5 is kept; it defaults to 0 when unset.
     */
    private float count;

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }
}
