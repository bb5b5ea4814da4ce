/*
 * Plain data holder for one record: status, day, week, a double time, and four strings (message,
 * img, img_bg, zhaiyao), each read and written only through its getter and setter.
 */
package com.android.pwel.pwel.model;

/**
 * 数据模型
 */
public class WeekEntity {

    private int status;
    private int day;
    private int week;

    private double time;

    private String message;
    private String img;
    /**
     * Two accessor pairs, getzhaiyao/setzhaiyao and getZhaiyao/setZhaiyao, read and write this
     * same field, so a value stored through either pair is returned by both.
     */
    private String zhaiyao;
    private String img_bg;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getzhaiyao() {
        return zhaiyao;
    }

    public void setzhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getWeek() {
        return week;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public String getImg_bg() {
        return img_bg;
    }

    public void setImg_bg(String img_bg) {
        this.img_bg = img_bg;
    }
}
