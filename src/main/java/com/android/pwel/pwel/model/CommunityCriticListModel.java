/*
 * Bean of one comment under a post: who wrote it, when, the text, whom it answers and whether the
 * viewer may delete it. Every field stays null or 0 until its setter runs.
 */
package com.android.pwel.pwel.model;

/**
 * One comment on a post. critic_time is in seconds; is_reply 1 means it answers reply_username;
 * deletable 1 means the current user may delete it.
 */
public class CommunityCriticListModel {
    /**
     * A long, unlike the int user_id, so comment ids beyond the int range still fit.
     */
    private long critic_id;
    private int user_id;
    private String username;
    private String img;
    private String content;
    /**
     * Seconds kept in an int. To build java.util.Date milliseconds, multiply it as a long: 1000
     * seconds becomes 1000000 ms, and multiplying in int arithmetic could overflow.
     */
    private int critic_time;
    private int is_reply;
    /**
     * Meaningful only when is_reply is 1; otherwise it stays null unless it is set.
     */
    private String reply_username;
    /**
     * An int flag rather than a boolean; only the value 1 has a stated meaning.
     */
    private int deletable;

    public long getCritic_id() {
        return critic_id;
    }

    public void setCritic_id(long critic_id) {
        this.critic_id = critic_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCritic_time() {
        return critic_time;
    }

    public void setCritic_time(int critic_time) {
        this.critic_time = critic_time;
    }

    public int getIs_reply() {
        return is_reply;
    }

    public void setIs_reply(int is_reply) {
        this.is_reply = is_reply;
    }

    public String getReply_username() {
        return reply_username;
    }

    public void setReply_username(String reply_username) {
        this.reply_username = reply_username;
    }

    public int getDeletable() {
        return deletable;
    }

    public void setDeletable(int deletable) {
        this.deletable = deletable;
    }
}
