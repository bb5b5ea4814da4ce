/*
 * Adds one int to the status and message inherited from NetWorkStatusModel.
 */
package com.android.pwel.pwel.model;

/**
 * The follow state towards another user: is_follow 0 none, 1 following, 2 following each other.
 */
public class AttentionModel extends NetWorkStatusModel {
    /**
     * Defaults to 0, the no-follow value, when it is never set.
     */
    private int is_follow;

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
