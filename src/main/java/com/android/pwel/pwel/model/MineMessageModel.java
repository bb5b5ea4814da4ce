/*
 * Wraps a status code and a list of MineMessageListModel items; the list field has the same
 * yunshi_list name as in FreshPregantEntity but holds a different element type.
 */
package com.android.pwel.pwel.model;

import java.util.List;

public class MineMessageModel {
    private int status;
    private List<MineMessageListModel> yunshi_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<MineMessageListModel> getYunshi_list() {
        return yunshi_list;
    }

    public void setYunshi_list(List<MineMessageListModel> yunshi_list) {
        this.yunshi_list = yunshi_list;
    }
}
