/*
 * Holds four int counters, cron, veget, bean and meat, each with a plain getter and setter; all
 * start at 0 and no bounds are checked, so negative values are stored as given.
 */
package com.android.pwel.pwel.model;

/**
 * 内部四种营养元素
 */
public class NutriMapModel {
    private int cron;
    private int veget;
    private int bean;
    private int meat;

    public int getCron() {
        return cron;
    }

    public void setCron(int cron) {
        this.cron = cron;
    }

    public int getVeget() {
        return veget;
    }

    public void setVeget(int veget) {
        this.veget = veget;
    }

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

    public int getMeat() {
        return meat;
    }

    public void setMeat(int meat) {
        this.meat = meat;
    }
}
