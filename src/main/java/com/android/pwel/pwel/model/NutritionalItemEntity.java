/*
 * Has getters and no setters; both fields stay 0 or null unless they are written by reflection.
 */
package com.android.pwel.pwel.model;

import java.util.List;

/**
 * The foods of one effect (功效). The list is null until set.
 */
public class NutritionalItemEntity {
    private int status;
    private List<NutritionalItemModel> shicai_list;

    public int getStatus() {
        return status;
    }

    public List<NutritionalItemModel> getShicai_list() {
        return shicai_list;
    }
}
