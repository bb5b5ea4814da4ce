/*
 * Bean of a status and an ArrayList of ResultListModel rows; SearchResultListener reads it.
 */
package com.android.pwel.pwel.model;

import java.util.ArrayList;

/**
 * Response wrapper holding a status and a ResultListModel list. The list stays null unless
 * setResultList is called.
 */
public class ResultListEntity {
    /**
     * Defaults to 0, which SearchResultListener treats as success, so an entity whose status was
     * never set is still passed on.
     */
    private int status;
    /**
     * The getter returns this same ArrayList, so rows added by a caller change this object.
     */
    private ArrayList<ResultListModel> resultList;
    public int getStatus() {
        return status;
    }
    public ArrayList<ResultListModel> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<ResultListModel> resultList) {
        this.resultList = resultList;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
