package com.android.pwel.pwel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of fans or followed users. The list is empty until set, also when an answer lacks it.
 */
public class FansEntity {
    private int status;
    private List<FansModel> user_list = new ArrayList<FansModel>();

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
