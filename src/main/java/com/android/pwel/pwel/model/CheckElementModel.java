/*
 * Serializable bean of one nutrient element whose natural order is its int level, so sorting a
 * list of them puts the lowest level first.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;

/**
 * A nutrient element of a food with its level and description. Orders by level, ascending, like
 * CheckEffectModel.
 */
public class CheckElementModel implements Serializable, Comparable<CheckElementModel> {

    private String elements;
    private String description;
    private int level;

    public String getElements() {
        return elements;
    }

    public void setElements(String elements) {
        this.elements = elements;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int compareTo(CheckElementModel another) {
        // Returns the difference of the levels: 2 against 5 gives -3, so level 2 sorts before 5.
        // Equal levels give 0, elements and description never affect the order, and a null
        // argument throws NullPointerException.
        return level - another.getLevel();
    }
}
