/*
 * Wraps a status and an ArrayList of OneFuweiEntity waist values.
 */
package com.android.pwel.pwel.model;

import java.util.ArrayList;

/**
 * The user's waist values (fuwei), the twin of TizhongEntiy for weights. The list is null until set.
 */
public class FuweiEntiy {
    private int status;
    /**
     * The getter returns the stored list itself, so items a caller adds to it change this object.
     */
    private ArrayList<OneFuweiEntity> fuwei_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<OneFuweiEntity> getFuwei_list() {
        return fuwei_list;
    }

    public void setFuwei_list(ArrayList<OneFuweiEntity> fuwei_list) {
        this.fuwei_list = fuwei_list;
    }
}
