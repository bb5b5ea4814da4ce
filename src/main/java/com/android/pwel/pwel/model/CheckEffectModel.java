/*
 * Serializable record of a gongxiao string, a description and an integer level, ordered by level
 * through compareTo. The field p has no accessor.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;

public class CheckEffectModel implements Serializable,Comparable{

    private String gongxiao;
    private String description;
    private int level;
    private int p;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGongxiao() {
        return gongxiao;
    }

    public void setGongxiao(String gongxiao) {
        this.gongxiao = gongxiao;
    }

    public int getLevel()
    {
        return  level;
    }
    public void setLevel(int level)
    {
        this.level=level;
    }

    @Override
    public int compareTo(Object other) {
        return  level - ((CheckEffectModel)other).getLevel();
    }
}
