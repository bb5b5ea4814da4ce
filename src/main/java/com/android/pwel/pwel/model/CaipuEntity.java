/*
 * Holds one group: a status, a tag, a title and a list of CookBookModel. The accessors use
 * lowercase names after get and set, such as getstatus and getcaipu_list, so callers must use
 * these exact names. Each setter keeps the reference it is given.
 */
package com.android.pwel.pwel.model;

import java.util.List;

public class CaipuEntity {
	private int status;
    private String tag;
    private String title;
    private List<CookBookModel> caipu_list;

    public void setstatus(int status) {
        this.status = status;
    }

    public int getstatus() {
        return this.status;
    }

    public void settag(String tag) {
        this.tag = tag;
    }

    public String gettag() {
        return this.tag;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public String gettitle() {
        return this.title;
    }

    public void setcaipu_list(List<CookBookModel> caipu_list) {
        this.caipu_list = caipu_list;
    }

    public List<CookBookModel> getcaipu_list() {
        return this.caipu_list;
    }
}
