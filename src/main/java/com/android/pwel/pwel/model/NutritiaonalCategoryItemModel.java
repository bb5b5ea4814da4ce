/*
 * Holds tag, zhaiyao, shicai and img strings plus an int suitable, with accessors that store
 * values unchecked. SearchEnttiy uses it as the element type of shicai_list. It shares the shicai
 * and suitable fields with HomeFoodModel but, unlike that class, is not Serializable.
 */
package com.android.pwel.pwel.model;

public class NutritiaonalCategoryItemModel {
    /**
     * 营养分类页面的数据实体
     */
    private String tag;
    private int suitable;
    private String zhaiyao;
    private String shicai;
    private String img;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public int getSuitable() {
        return suitable;
    }

    public void setSuitable(int suitable) {
        this.suitable = suitable;
    }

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
