/*
 * Wraps a status and the list of users who liked a post.
 */
package com.android.pwel.pwel.model;

import java.util.List;

/**
 * The users who liked a post. The list is null until set.
 */
public class CommentLikeModel {
    private int status;
    /**
     * The setter stores the caller's list itself rather than a copy, so later changes to that list
     * show here.
     */
    private List<CommentLikeListModel> user_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CommentLikeListModel> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<CommentLikeListModel> user_list) {
        this.user_list = user_list;
    }
}
