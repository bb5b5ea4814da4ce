/*
 * Plain bean of one user. FansModel extends it and adds the follow flag.
 */
package com.android.pwel.pwel.model;

/**
 * One user who liked a post: id, avatar url and name.
 */
public class CommentLikeListModel {
    /**
     * An int that defaults to 0 when it is not set.
     */
    private int user_id;
    /**
     * The avatar address is kept as plain text; nothing here checks its form.
     */
    private String img;
    private String username;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
