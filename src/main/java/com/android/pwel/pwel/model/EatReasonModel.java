/*
 * Serializable bean of one situation, an int suitability and a list of reason strings.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Whether a food suits one situation (suitable 0 can't eat, 1 eat a little, 2 can eat) and why.
 * reason is an ArrayList because it goes into an Intent as a string array list.
 */
public class EatReasonModel implements Serializable {
    private String situation;
    /**
     * Defaults to 0, the can't-eat value, when it is never set.
     */
    private int suitable;
    /**
     * Null until set. ArrayList and String are both Serializable, so the object serializes whether
     * or not it holds any reasons.
     */
    private ArrayList<String> reason;

    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public int getSuitable() {
        return suitable;
    }

    public void setSuitable(int suitable) {
        this.suitable = suitable;
    }

    public ArrayList<String> getReason() {
        return reason;
    }

    public void setReason(ArrayList<String> reason) {
        this.reason = reason;
    }
}
