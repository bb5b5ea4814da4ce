/*
 * Serializable bean of a recipe's name, picture address and page link.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;

/**
 * A recipe: its name (caipu), picture and the link of its page. Serializable because
 * FoodDetailEntity holds a list of them.
 */
public class CookBookModel implements Serializable {
    /**
     * All three fields are Strings that stay null until set, so a recipe whose picture was never
     * given has a null img.
     */
    private String caipu;
    private String img;
    /**
     * Kept as plain text; nothing here checks that it is a valid address.
     */
    private String link;

    public String getCaipu() {
        return caipu;
    }

    public void setCaipu(String caipu) {
        this.caipu = caipu;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
