/*
 * Serializable bean pairing an int type with a list of CheckEffectModel effects.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;
import java.util.List;

/**
 * The good (type 1) or bad (type 0) effects of a food. The list is null until set.
 */
public class FoodEffectModel implements Serializable {
    /**
     * Defaults to 0, the bad kind, when it is never set.
     */
    private int type;
    /**
     * Serializing this object also serializes the list, so its items must be serializable too, or
     * Java serialization throws NotSerializableException.
     */
    private List<CheckEffectModel> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CheckEffectModel> getList() {
        return list;
    }

    public void setList(List<CheckEffectModel> list) {
        this.list = list;
    }
}
