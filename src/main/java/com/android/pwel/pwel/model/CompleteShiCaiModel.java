/*
 * Serializable pair of two strings, shicai and img. CompleteYunfuWeekModel keeps a list of these.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;

public class CompleteShiCaiModel implements Serializable {

    /* 食材*/

    private String shicai;

    /* 图片*/
    private String img;

    public String getShicai() {
        return shicai;
    }

    public void setShicai(String shicai) {
        this.shicai = shicai;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
