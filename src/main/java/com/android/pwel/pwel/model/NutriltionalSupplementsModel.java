/*
 * Holds three strings, gongxiao, img and zhaiyao, with plain accessors and no checks; SearchEnttiy
 * uses it as the element type of gongxiao_list, and any field left unset reads as null.
 */
package com.android.pwel.pwel.model;

public class NutriltionalSupplementsModel {
    private String gongxiao;
    private String img;
    private String zhaiyao;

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

    public String getGongxiao() {
        return gongxiao;
    }

    public void setGongxiao(String gongxiao) {
        this.gongxiao = gongxiao;
    }
}
