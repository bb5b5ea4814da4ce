/*
 * Plain holder for one search result: its picture, text, title and page url, plus two int codes,
 * fre and suitable. The class doc gives their meaning. Setters store values unchanged, and unset
 * fields stay null or 0.
 */
package com.android.pwel.pwel.model;

/**
 * One search result as shown in a group. fre tells its kind: 0 symptom, 1 food, 2 effect, 3 recipe
 * or topic; suitable is set for foods only.
 */
public class SearchModel {
    private String img;
    private String content;
    private String title;
    private String url;
    /**
     * Stays 0 unless set, so an unset value cannot be told apart from a set 0.
     */
    private int suitable;
    /**
     * Defaults to 0, so a result whose kind was never set reads as the first kind.
     */
    private int fre;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSuitable() {
        return suitable;
    }

    public void setSuitable(int suitable) {
        this.suitable = suitable;
    }

    public int getFre() {
        return fre;
    }

    public void setFre(int fre) {
        this.fre = fre;
    }
}
