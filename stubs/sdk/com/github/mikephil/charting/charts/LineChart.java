/*
 * Stand-in for MPAndroidChart's LineChart: draws each line data set as a plain line through its
 * entries, in the set's colour, dashed where the set asks for it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean startsAtZero() {
        return false;
    }

    /**
     * Draws only the line. MPAndroidChart's LineChart also draws a circle at each entry and the
     * value text by default, and the filled area when the set asks for it.
     */
    @Override
    protected void drawData(Canvas canvas, LineData data, float left, float top, float width,
            float height, int slots, float min, float max) {
        float step = slots > 1 ? width / (slots - 1) : 0f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2f);
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            boolean first = true;
            for (Entry entry : set.getYVals()) {
                float x = slots > 1 ? left + entry.getXIndex() * step : left + width / 2f;
                float y = yOf(entry.getVal(), top, height, min, max);
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(set.getColor());
            paint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(path, paint);
        }
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
    }
}
