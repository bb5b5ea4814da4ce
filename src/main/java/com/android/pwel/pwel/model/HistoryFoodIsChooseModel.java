/*
 * Adds a selection flag to the inherited MyfoodHistoryResultListModel record; isChoose starts
 * false and changes only through setIsChoose.
 */
package com.android.pwel.pwel.model;

public class HistoryFoodIsChooseModel extends MyfoodHistoryResultListModel{
    private boolean isChoose;

    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
