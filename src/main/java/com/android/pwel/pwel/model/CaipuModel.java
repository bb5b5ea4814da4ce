/*
 * Top-level holder with a status, a title and a list of CaipuEntity groups, each of which carries
 * its own CookBookModel list, which gives two levels of nesting. The list setter keeps the
 * caller's list, so later changes to that list show here.
 */
package com.android.pwel.pwel.model;

import java.util.ArrayList;

public class CaipuModel {
    private int status;
    private String title;
    private ArrayList<CaipuEntity> caipu_type_list;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    public void setcaipu_type_list(ArrayList<CaipuEntity> caipu_type_list) {
        this.caipu_type_list = caipu_type_list;
    }

    public ArrayList<CaipuEntity> getcaipu_type_list() {
        return this.caipu_type_list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }
}
