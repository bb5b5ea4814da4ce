/*
 * Bean of one menu row made of two drawable ids and a text.
 */
package com.android.pwel.pwel.model;

/**
 * A row of the more menu: an icon, a text and a message icon (0 for none). The ids are drawable
 * resource ids.
 */
public class MoreMenuItemModel {
    /**
     * Defaults to 0 until it is set.
     */
    private int iconId;
    private String value;
    /**
     * 0 is also the default, so a row built without calling this setter has no message icon.
     */
    private int mesId;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getMesId() {
        return mesId;
    }

    public void setMesId(int mesId) {
        this.mesId = mesId;
    }
}
