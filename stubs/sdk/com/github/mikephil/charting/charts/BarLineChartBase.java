/*
 * Stand-in for MPAndroidChart's chart base classes (Chart and BarLineChartBase): a ViewGroup that
 * keeps the data it is given and, in onDraw, scales every entry of every data set into the view
 * (x by its index among the x values, y between the data's lowest and highest value unless the
 * left axis fixes them) for the subclass to draw. With no data it writes the no-data text.
 * Touch, zoom, animation and the other settings are kept only.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>>
        extends ViewGroup {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private T data;
    private String description = "";
    private String noDataTextDescription;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoomEnabled = true;
    private boolean highlightIndicatorEnabled = true;
    private boolean drawBorders;
    private boolean drawGridBackground = true;
    private int gridBackgroundColor;
    private float borderWidth = 1f;
    private int maxVisibleValueCount = 100;
    private float scaleMinX = 1f;
    private float scaleMinY = 1f;
    private int centerXIndex;
    private float centerY;
    private int animationMillis;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Drops the data; the chart shows its no-data text until new data is set. */
    public void clear() {
        data = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setHighlightIndicatorEnabled(boolean enabled) {
        highlightIndicatorEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setScaleMinima(float scaleX, float scaleY) {
        scaleMinX = scaleX;
        scaleMinY = scaleY;
    }

    public void centerViewTo(int xIndex, float yValue, YAxis.AxisDependency axis) {
        centerXIndex = xIndex;
        centerY = yValue;
    }

    public void animateY(int durationMillis) {
        animationMillis = durationMillis;
    }

    /**
     * Children are never placed in this stub; MPAndroidChart's Chart lays each child out over the
     * whole chart.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * Only the data is painted: no axis lines, labels, grid, legend or description, all of which
     * MPAndroidChart draws around it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int slots = 0;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        if (data != null) {
            slots = data.getXValCount();
            for (DataSet<? extends Entry> set : data.getDataSets()) {
                for (Entry entry : set.getYVals()) {
                    slots = Math.max(slots, entry.getXIndex() + 1);
                    min = Math.min(min, entry.getVal());
                    max = Math.max(max, entry.getVal());
                }
            }
        }
        // With no data this stub writes only the text set by setNoDataTextDescription, and nothing
        // at all when none was set; MPAndroidChart always writes its no-data text and puts that
        // description under it.
        if (min > max) {
            if (noDataTextDescription != null) {
                paint.setColor(0xff808080);
                paint.setTextSize(getResources().getDisplayMetrics().density * 14f);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        if (axisLeft.getAxisMinValue() != null) {
            min = axisLeft.getAxisMinValue();
        } else if (startsAtZero()) {
            min = Math.min(min, 0f);
        }
        if (axisLeft.getAxisMaxValue() != null) {
            max = axisLeft.getAxisMaxValue();
        }
        if (max <= min) {
            max = min + 1f;
        }
        float pad = getResources().getDisplayMetrics().density * 8f;
        drawData(canvas, data, pad, pad, getWidth() - 2 * pad, getHeight() - 2 * pad, slots, min,
                max);
    }

    /** Whether the value range always takes in 0 (bars grow from it). */
    protected abstract boolean startsAtZero();

    /**
     * Draws the data sets into the box at (left, top) of the given size, which holds slots x
     * positions side by side and values from min (bottom) to max (top).
     */
    protected abstract void drawData(Canvas canvas, T data, float left, float top, float width,
            float height, int slots, float min, float max);

    /** The y coordinate of a value in the box. */
    protected static float yOf(float val, float top, float height, float min, float max) {
        return top + height - (val - min) / (max - min) * height;
    }
}
