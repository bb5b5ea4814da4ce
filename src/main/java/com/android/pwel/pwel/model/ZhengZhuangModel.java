/*
 * Mutable holder pairing an int status with a list of ZhengZhuangListModel entries; the getter
 * hands back the stored list itself, so changes made through it affect this model.
 */
package com.android.pwel.pwel.model;

import java.util.List;

public class ZhengZhuangModel {
    private List<ZhengZhuangListModel> zhengzhuang_list;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public List<ZhengZhuangListModel> getZhengzhuang_list() {
        return zhengzhuang_list;
    }

    public void setZhengzhuang_list(List<ZhengZhuangListModel> zhengzhuang_list) {
        this.zhengzhuang_list = zhengzhuang_list;
    }
}
