/*
 * Data holder for one week's record: status and week as ints; zhaiyao, img, img_bg, forbidden and
 * suggestion as strings; three string lists; and a list of CompleteShiCaiModel. Unlike its
 * CompleteShiCaiModel items, it does not implement Serializable. Each setter stores the given
 * value as is.
 */
package com.android.pwel.pwel.model;

import java.util.List;

public class CompleteYunfuWeekModel {
    private int status;
    /**
     * The setter takes any int, including zero or negative values; no range is checked here.
     */
    private int week;
    private String zhaiyao;
    private String img;
    private String forbidden;
    /**
     * Nothing in this class keeps this list and people_status_url_list the same length or aligned
     * by index.
     */
    private List<String> people_status_list;
    private List<String> gongxiao_list;
    private String suggestion;
    /**
     * Stores the caller's list reference; the getter returns null until the setter runs.
     */
    private List<CompleteShiCaiModel> shicai_list;
    private String img_bg;
    private List<String> people_status_url_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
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

    public String getForbidden() {
        return forbidden;
    }

    public void setForbidden(String forbidden) {
        this.forbidden = forbidden;
    }

    public List<String> getPeople_status_list() {
        return people_status_list;
    }

    public void setPeople_status_list(List<String> people_status_list) {
        this.people_status_list = people_status_list;
    }

    public List<String> getGongxiao_list() {
        return gongxiao_list;
    }

    public void setGongxiao_list(List<String> gongxiao_list) {
        this.gongxiao_list = gongxiao_list;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public List<CompleteShiCaiModel> getShicai_list() {
        return shicai_list;
    }

    public void setShicai_list(List<CompleteShiCaiModel> shicai_list) {
        this.shicai_list = shicai_list;
    }

    public String getImg_bg() {
        return img_bg;
    }

    public void setImg_bg(String img_bg) {
        this.img_bg = img_bg;
    }

    public List<String> getPeople_status_url_list() {
        return people_status_url_list;
    }

    public void setPeople_status_url_list(List<String> people_status_url_list) {
        this.people_status_url_list = people_status_url_list;
    }
}
