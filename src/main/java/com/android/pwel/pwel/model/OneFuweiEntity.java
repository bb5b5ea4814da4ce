/*
 * Pairs a float fuwei value with a float time; float keeps about seven significant digits, so
 * large values round.
 */
package com.android.pwel.pwel.model;

public class OneFuweiEntity {
    private float fuwei;
    private float time;

    public float getFuwei() {
        return fuwei;
    }

    public void setFuwei(float fuwei) {
        this.fuwei = fuwei;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
