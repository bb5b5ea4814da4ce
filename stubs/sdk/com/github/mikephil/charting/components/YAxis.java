/*
 * Stand-in for MPAndroidChart's YAxis: the value range of a chart side. A fixed minimum or
 * maximum set here bounds the drawn values; the other settings are kept only.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** The side whose axis a data set is drawn against. */
    public enum AxisDependency {
        /**
         * Only LEFT here; MPAndroidChart also has RIGHT, for the chart's right axis.
         */
        LEFT
    }

    private Float axisMinValue;
    private Float axisMaxValue;
    private int labelCount = 6;
    private float spaceTop = 10f;

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    /** The fixed minimum, or null when the data decides it. */
    public Float getAxisMinValue() {
        return axisMinValue;
    }

    /** The fixed maximum, or null when the data decides it. */
    public Float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }
}
