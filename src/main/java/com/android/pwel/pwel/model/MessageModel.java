/*
 * Bean of one message: an int id, title, content, time as text, and image and link addresses.
 */
package com.android.pwel.pwel.model;

/**
 * One system message.
 */
public class MessageModel {
    /**
     * This id is compared in get_messages, so sending the newest id already seen returns only
     * newer messages.
     */
    private int id;
    private String title;
    private String content;
    /**
     * Kept as a String, so any parsing is left to the reader; nothing here checks its format.
     */
    private String time;
    private String img;
    /**
     * Stays null until set, like every String field here.
     */
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
