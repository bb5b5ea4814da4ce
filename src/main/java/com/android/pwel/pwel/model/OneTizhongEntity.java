/*
 * Pairs a float tizhong value with a float time, the same shape as OneFuweiEntity; TizhongEntiy
 * holds a list of these.
 */
package com.android.pwel.pwel.model;

public class OneTizhongEntity {
    private float tizhong;
    private float time;

    public float getTizhong() {
        return tizhong;
    }

    public void setTizhong(float tizhong) {
        this.tizhong = tizhong;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
