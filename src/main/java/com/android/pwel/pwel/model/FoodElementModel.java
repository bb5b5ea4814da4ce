/*
 * Serializable bean pairing an int type with a list of CheckElementModel elements.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;
import java.util.List;

/**
 * The good (type 1) or bad (type 0) elements of a food. The list is null until set.
 */
public class FoodElementModel implements Serializable {
    /**
     * Defaults to 0, the bad kind, when it is never set.
     */
    private int type;
    /**
     * CheckElementModel is Serializable and ordered by level, so this list can be serialized and
     * can be sorted with Collections.sort.
     */
    private List<CheckElementModel> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CheckElementModel> getList() {
        return list;
    }

    public void setList(List<CheckElementModel> list) {
        this.list = list;
    }
}
