/*
 * Holds shicai, img and zhaiyao strings and an int fre, each with a plain getter and setter.
 */
package com.android.pwel.pwel.model;

public class NutritionalItemModel {
    /**
     * 营养分类页面一个营养标签的数据实体
     */
    private String shicai;
    private String img;
    private String zhaiyao;
    /**
     * fre is stored with no range check and reads 0 until set, which looks the same as an explicit
     * 0.
     */
    private int fre;

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getShicai() {
        return shicai;
    }

    public void setShicai(String shicai) {
        this.shicai = shicai;
    }

    public int getFre() {
        return fre;
    }

    public void setFre(int fre) {
        this.fre = fre;
    }
}
