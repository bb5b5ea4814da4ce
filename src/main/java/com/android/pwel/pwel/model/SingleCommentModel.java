/*
 * Wraps one SameWeekYunshiModel with a status code; yunshi stays null until set, so callers need a
 * null check before reading it.
 */
package com.android.pwel.pwel.model;

public class SingleCommentModel {
    private SameWeekYunshiModel yunshi;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public SameWeekYunshiModel getYunshi() {
        return yunshi;
    }

    public void setYunshi(SameWeekYunshiModel yunshi) {
        this.yunshi = yunshi;
    }
}
