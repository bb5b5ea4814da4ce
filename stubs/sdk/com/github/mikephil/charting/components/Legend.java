/*
 * Stand-in for MPAndroidChart's Legend: the key naming each data set. The stand-in charts draw
 * no legend and keep these values only.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * Holds only one of MPAndroidChart's positions, which also include RIGHT_OF_CHART.
     */
    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    public enum LegendForm {
        CIRCLE
    }

    private LegendPosition position;
    private LegendForm form;
    private float formSize = 8f;
    private float xEntrySpace = 6f;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }
}
