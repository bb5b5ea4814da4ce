/*
 * Bean of the seven-day analysis: a status, a score, the number of recorded days and a list of
 * NutriListModel entries.
 */
package com.android.pwel.pwel.model;

import java.util.List;

/**
 * The analysis of the last seven days: a score from 0 to 100, the number of days with records and
 * one entry per nutrient. The list is null until set.
 */
public class HistoryDetailModel {
    private int status;
    /**
     * Nothing here limits the score; a value outside 0 to 100 is stored as given.
     */
    private int score;
    /**
     * At most 7 for a seven-day window, and 0 means no day had records; nothing here enforces the
     * upper bound.
     */
    private int record_days_num;
    /**
     * Null until set; the setter keeps the caller's instance.
     */
    private List<NutriListModel> nutriList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRecord_days_num() {
        return record_days_num;
    }

    public void setRecord_days_num(int record_days_num) {
        this.record_days_num = record_days_num;
    }

    public List<NutriListModel> getNutriList() {
        return nutriList;
    }

    public void setNutriList(List<NutriListModel> nutriList) {
        this.nutriList = nutriList;
    }
}
