/*
 * Bean of one notice about the user's post: the post id, the other user's avatar and name, and the
 * notice text.
 */
package com.android.pwel.pwel.model;

/**
 * One notice about the user's own post: the post id, the other user's avatar and name, and the text.
 */
public class MineMessageListModel {
    /**
     * A long, so post ids beyond the int range still fit.
     */
    private long yunshi_id;
    private String img;
    private String name;
    /**
     * The notice text is stored as given; nothing here trims or checks it.
     */
    private String content;

    public long getYunshi_id() {
        return yunshi_id;
    }

    public void setYunshi_id(long yunshi_id) {
        this.yunshi_id = yunshi_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
