/*
 * Pairs a shicai string with an int suitable value and is Serializable; suitable is stored as
 * given and reads 0 until set.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;

public class HomeFoodModel implements Serializable{
  private int suitable;
    private String shicai;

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
}
