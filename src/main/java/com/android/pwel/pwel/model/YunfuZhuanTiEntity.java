/*
 * Plain holder for one topic entry. Its four strings are stored and returned unchanged, and each
 * stays null until its setter runs, so callers that display them must allow for null.
 */
package com.android.pwel.pwel.model;

/**
 * A topic for pregnant women: title, picture, abstract (zhaiyao) and the url of its page.
 */
public class YunfuZhuanTiEntity {
    private String title;
    private String img;
    private String zhaiyao;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
