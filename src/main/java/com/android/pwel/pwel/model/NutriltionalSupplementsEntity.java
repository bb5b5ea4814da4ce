/*
 * Has getters but no setters, so its fields change only through code inside the class or by
 * reflection.
 */
package com.android.pwel.pwel.model;

import java.util.List;

/**
 * The effects (功效) a food can have, for the nutrition supplements page. The list is null until
 * set.
 */
public class NutriltionalSupplementsEntity {
    /**
     * Defaults to 0 when no value is ever written.
     */
    private int status;
    private List<NutriltionalSupplementsModel> gongxiao_list;

    public int getStatus() {
        return status;
    }

    public List<NutriltionalSupplementsModel> getGongxiao_list() {
        return gongxiao_list;
    }
}
