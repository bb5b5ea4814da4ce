/*
 * Plain holder for the signed-in user's account and body data. Every field is stored and returned
 * by its accessors exactly as given, with no validation or conversion. Numeric fields read 0 until
 * they are set.
 */
package com.android.pwel.pwel.model;

import java.util.List;

/**
 * The signed-in user as kept on the phone (PWApplication.saveUserProfile); pre_production is the due date in seconds.
 */
public class UserProfile {
    private long id;
    private String phone;
    private String password;
    private String nick;
    private String avatar;
    private float tizhong;
    private float fuwei;
    /**
     * A double, so a value in seconds keeps any fraction the setter receives.
     */
    private double pre_production;
    /**
     * Null until set. The setter keeps the caller's list itself, so later changes to that list
     * show through this getter.
     */
    private List<String> zhengzhuang_list;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public float getTizhong() {
        return tizhong;
    }

    public void setTizhong(float tizhong) {
        this.tizhong = tizhong;
    }

    public float getFuwei() {
        return fuwei;
    }

    public void setFuwei(float fuwei) {
        this.fuwei = fuwei;
    }

    public double getPre_production() {
        return pre_production;
    }

    public void setPre_production(double pre_production) {
        this.pre_production = pre_production;
    }

    public List<String> getZhengzhuang_list() {
        return zhengzhuang_list;
    }

    public void setZhengzhuang_list(List<String> zhengzhuang_list) {
        this.zhengzhuang_list = zhengzhuang_list;
    }
}
