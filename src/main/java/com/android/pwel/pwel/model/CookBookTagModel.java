/*
 * Wraps a status and the recipe tag names as plain strings.
 */
package com.android.pwel.pwel.model;

import java.util.List;

/**
 * The recipe tags, one tab each. The list is null until set.
 */
public class CookBookTagModel {
    private int status;
    /**
     * Each string is one tag name. The setter stores the given list itself, keeping its order.
     */
    private List<String> caipu_tag_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getCaipu_tag_list() {
        return caipu_tag_list;
    }

    public void setCaipu_tag_list(List<String> caipu_tag_list) {
        this.caipu_tag_list = caipu_tag_list;
    }
}
