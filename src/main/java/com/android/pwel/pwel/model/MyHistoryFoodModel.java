/*
 * Wraps a status and one page of MyfoodHistoryResultListModel foods.
 */
package com.android.pwel.pwel.model;

import java.util.List;

/**
 * One page of the foods the user ate before. The list is null until set.
 */
public class MyHistoryFoodModel {
    private int status;
    /**
     * The list instance is shared with the caller of the setter, so marking the returned items
     * checked changes this page too.
     */
    private List<MyfoodHistoryResultListModel> resultList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<MyfoodHistoryResultListModel> getResultList() {
        return resultList;
    }

    public void setResultList(List<MyfoodHistoryResultListModel> resultList) {
        this.resultList = resultList;
    }
}
