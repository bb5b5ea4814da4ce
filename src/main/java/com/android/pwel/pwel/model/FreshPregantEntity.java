/*
 * Carries a status code, a list of SameWeekYunshiModel items and an is_self int. The class is
 * Serializable, and so is the list's element type, so Java serialization can write a whole
 * instance if the list given to the setter is itself serializable.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;
import java.util.List;

public class FreshPregantEntity implements Serializable{
    /**
     * 一次请求的响应
     */
    private int status;
    private List<SameWeekYunshiModel> yunshi_list;
    /**
     * is_self is an int, not a boolean; any value is stored, and it reads 0 until set.
     */
    private int is_self;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<SameWeekYunshiModel> getYunshi_list() {
        return yunshi_list;
    }

    public void setYunshi_list(List<SameWeekYunshiModel> yunshi_list) {
        this.yunshi_list = yunshi_list;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }
}
