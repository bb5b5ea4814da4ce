/*
 * Wraps a status and one page of FansModel users.
 */
package com.android.pwel.pwel.model;

import java.util.List;

/**
 * One page of fans or followed users. The list is null until set.
 */
public class FansEntity {
    private int status;
    /**
     * Typed as List; the setter keeps the same instance it is given.
     */
    private List<FansModel> user_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<FansModel> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<FansModel> user_list) {
        this.user_list = user_list;
    }
}
