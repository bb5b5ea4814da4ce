/*
 * Mutable holder for a status code and a list of YunfuZhuanTiEntity items; the list field stays
 * null unless assigned, and the getter returns that same list object.
 */
package com.android.pwel.pwel.model;

import java.util.ArrayList;

public class YunfuZhuanTiModel {
    ArrayList<YunfuZhuanTiEntity> zhuanti_list;
    int status;


    public ArrayList<YunfuZhuanTiEntity> getZhuanti_list() {
        return zhuanti_list;
    }

    public int getStatus() {
        return status;
    }

    public void setZhuanti_list(ArrayList<YunfuZhuanTiEntity> zhuanti_list) {
        this.zhuanti_list = zhuanti_list;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
