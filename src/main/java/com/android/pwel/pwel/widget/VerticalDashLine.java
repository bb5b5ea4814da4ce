/*
 * View that draws a gray dashed line down its left edge at x = 0. The line runs 5000 px from the
 * top, but drawing is clipped to the view's bounds, so the visible length is the view's height.
 * Every constructor sets up the same paint.
 */
package com.android.pwel.pwel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 竖着的虚线
 */
public class VerticalDashLine extends View {
	Paint linePaint;

	public VerticalDashLine(Context context) {
		super(context);
		initPaint();
	}

	public VerticalDashLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public VerticalDashLine(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	public VerticalDashLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initPaint();
	}

	private void initPaint() {
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(Color.GRAY);
		// The 5 px stroke is centered on x = 0, so only about half of its width falls inside the
		// view.
		linePaint.setStrokeWidth(5);
		linePaint.setStyle(Paint.Style.STROKE);
		// intervals: 实线长度和空白长度交替; 第二个参数为偏移值
		float[] intervals = new float[]{5, 5};
		// A phase of 1 starts the pattern one pixel into the first dash, so the top dash is 4 px
		// long.
		DashPathEffect linePathEffect = new DashPathEffect(intervals, 1);
		linePaint.setPathEffect(linePathEffect);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The fixed 5000 px end point lets one call cover any view height without reading
		// getHeight.
		canvas.drawLine(0, 0, 0, 5000, linePaint);
	}
}
