/*
 * Adds one int flag to CommentLikeListModel's id, avatar and name.
 */
package com.android.pwel.pwel.model;

/**
 * A fan or a followed user. is_mutual is 1 when both follow each other, else 0; FansActivity
 * sets 2 on its own while a follow request runs.
 */
public class FansModel extends CommentLikeListModel {
    /**
     * Defaults to 0, not mutual, until it is set.
     */
    private int is_mutual;

    public int getIs_mutual() {
        return is_mutual;
    }

    public void setIs_mutual(int is_mutual) {
        this.is_mutual = is_mutual;
    }
}
