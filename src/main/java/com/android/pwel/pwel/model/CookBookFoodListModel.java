/*
 * Wraps a status and one page of CookBookFoodModel recipes.
 */
package com.android.pwel.pwel.model;

import java.util.List;

/**
 * One page of the recipes under a tag. The list is null until set.
 */
public class CookBookFoodListModel {
    private int status;
    /**
     * The setter keeps the caller's list instance rather than a copy.
     */
    private List<CookBookFoodModel> caipu_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CookBookFoodModel> getCaipu_list() {
        return caipu_list;
    }

    public void setCaipu_list(List<CookBookFoodModel> caipu_list) {
        this.caipu_list = caipu_list;
    }
}
