/*
 * Has getters and no setters, so its fields are written only from inside the class or by
 * reflection.
 */
package com.android.pwel.pwel.model;

import java.util.List;

/**
 * The foods of one category with one suitability (0 禁吃, 1 少食, 2 宜吃). The list is null until
 * set.
 */
public class NutritiaonalCategoryItemEntity {
    /**
     * The suitability is not stored here; the list holds the foods for one value.
     */
    private int status;
    private List<NutritiaonalCategoryItemModel> shicai_list;

    public int getStatus() {
        return status;
    }

    public List<NutritiaonalCategoryItemModel> getShicai_list() {
        return shicai_list;
    }
}
