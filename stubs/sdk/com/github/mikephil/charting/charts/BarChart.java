/*
 * Stand-in for MPAndroidChart's BarChart: draws each entry of each bar data set as a plain bar
 * from zero to its value, in the set's colour, in the slot of its x index.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawValueAboveBar = true;
    private boolean drawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub never draws value text or bar shadows, unlike MPAndroidChart.
     */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    @Override
    protected boolean startsAtZero() {
        return true;
    }

    @Override
    protected void drawData(Canvas canvas, BarData data, float left, float top, float width,
            float height, int slots, float min, float max) {
        float slot = width / slots;
        float zero = yOf(0f, top, height, min, max);
        // Sets share one slot and overlap here; MPAndroidChart groups them side by side.
        for (BarDataSet set : data.getDataSets()) {
            float gap = slot * set.getBarSpacePercent() / 100f;
            paint.setColor(set.getColor());
            for (BarEntry entry : set.getYVals()) {
                float x = left + entry.getXIndex() * slot + gap / 2f;
                float y = yOf(entry.getVal(), top, height, min, max);
                canvas.drawRect(x, Math.min(y, zero), x + slot - gap, Math.max(y, zero), paint);
            }
        }
    }
}
