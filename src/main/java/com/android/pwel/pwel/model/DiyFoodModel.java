package com.android.pwel.pwel.model;

import java.util.ArrayList;

/**
 * Response wrapper holding a status and a DiyFoodEntity list. The list stays null unless
 * setResultList is called.
 */
public class DiyFoodModel {
    private int status;
    private ArrayList<DiyFoodEntity> resultList;
    public int getStatus() {
        return status;
    }
    public ArrayList<DiyFoodEntity> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<DiyFoodEntity> resultList) {
        this.resultList = resultList;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
