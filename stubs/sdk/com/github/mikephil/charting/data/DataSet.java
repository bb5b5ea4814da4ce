/*
 * Stand-in for MPAndroidChart's DataSet: a labelled series of entries with the colour it is
 * drawn in and whether its values are written on the chart.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private int color = 0xff8ceaff;
    private boolean drawValues = true;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
    }

    public List<T> getYVals() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    /**
     * The entry at the given x index, or else the one whose x index lies closest to it; null for
     * an empty set.
     */
    public T getEntryForXIndex(int xIndex) {
        T closest = null;
        for (T entry : entries) {
            if (closest == null
                    || Math.abs(entry.getXIndex() - xIndex) < Math.abs(closest.getXIndex() - xIndex)) {
                closest = entry;
            }
        }
        return closest;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }
}
