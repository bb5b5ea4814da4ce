/*
 * Serializable wrapper that holds a list of CategoryListModel, so the whole list travels as one
 * object. The field is package-private.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;
import java.util.List;

public class CategoryListModelWrapper implements Serializable{
    List<CategoryListModel> categoryListModels;

    public List<CategoryListModel> getCategoryListModels() {
        return categoryListModels;
    }

    public void setCategoryListModels(List<CategoryListModel> categoryListModels) {
        this.categoryListModels = categoryListModels;
    }
}
