/*
 * Holds url, zhengzhuang, zhaiyao and img strings with plain accessors. SearchEnttiy and
 * SymptomaticItemEntity both use it as their list element type. Each field reads null until set,
 * and no format is checked for url or img.
 */
package com.android.pwel.pwel.model;

public class SymptomaticItemModel {
    private String url;
    private String zhengzhuang;
    private String zhaiyao;
    private String img;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getZhengzhuang() {
        return zhengzhuang;
    }

    public void setZhengzhuang(String zhengzhuang) {
        this.zhengzhuang = zhengzhuang;
    }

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
}
