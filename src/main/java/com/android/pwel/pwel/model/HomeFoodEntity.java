/*
 * Groups two lists of HomeFoodModel items, good_shicai_list and bad_shicai_list, with a status
 * code. Each setter keeps the caller's list reference, so later changes to that list show through
 * the getter. A list left unset reads as null rather than empty.
 */
package com.android.pwel.pwel.model;

import java.util.List;

public class HomeFoodEntity {
    private List<HomeFoodModel> good_shicai_list;
    private List<HomeFoodModel> bad_shicai_list;
    private int status;

    public List<HomeFoodModel> getGood_shicai_list() {
        return good_shicai_list;
    }

    public void setGood_shicai_list(List<HomeFoodModel> good_shicai_list) {
        this.good_shicai_list = good_shicai_list;
    }

    public List<HomeFoodModel> getBad_shicai_list() {
        return bad_shicai_list;
    }

    public void setBad_shicai_list(List<HomeFoodModel> bad_shicai_list) {
        this.bad_shicai_list = bad_shicai_list;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
