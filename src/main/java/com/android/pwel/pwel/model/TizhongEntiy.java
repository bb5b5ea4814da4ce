/*
 * Wraps a status code and an ArrayList of OneTizhongEntity readings; the list keeps whatever order
 * the caller gave it, and this class never sorts it by time.
 */
package com.android.pwel.pwel.model;

import java.util.ArrayList;

public class TizhongEntiy {
    /**
     * 体重数据集
     */

    private int status;
    private ArrayList<OneTizhongEntity> tizhong_list;
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<OneTizhongEntity> getTizhong_list() {
        return tizhong_list;
    }

    public void setTizhong_list(ArrayList<OneTizhongEntity> tizhong_list) {
        this.tizhong_list = tizhong_list;
    }
}
