/*
 * Wraps a status and a list of NutriltionalCategoryModel categories.
 */
package com.android.pwel.pwel.model;

import java.util.List;

/**
 * The food categories. The list is null until set.
 */
public class NutriltionalCategoryEntity {
    private int status;
    /**
     * The setter stores the caller's list itself and keeps its order.
     */
    private List<NutriltionalCategoryModel> category_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<NutriltionalCategoryModel> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(List<NutriltionalCategoryModel> category_list) {
        this.category_list = category_list;
    }
}
