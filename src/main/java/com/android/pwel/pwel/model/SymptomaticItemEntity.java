/*
 * Wraps a status code and a list of SymptomaticItemModel items, the same element type SearchEnttiy
 * uses for zhengzhuang_list; an unset list reads as null.
 */
package com.android.pwel.pwel.model;

import java.util.List;

public class SymptomaticItemEntity {
    private int status;
    private List<SymptomaticItemModel> zhengzhuang_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<SymptomaticItemModel> getZhengzhuang_list() {
        return zhengzhuang_list;
    }

    public void setZhengzhuang_list(List<SymptomaticItemModel> zhengzhuang_list) {
        this.zhengzhuang_list = zhengzhuang_list;
    }
}
