/*
 * Image view that draws rounded corners by rendering itself into an offscreen bitmap and then
 * erasing the four corner areas. Each corner is a closed path made of the corner point and a
 * quarter ellipse with radii radiusX and radiusY. The paths are filled with a DST_OUT paint, which
 * leaves those pixels transparent. The result is then copied onto the real canvas. The radii are
 * set once, at construction, in initAttributes.
 */
package com.android.pwel.pwel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.pwel.pwel.R;

/**
 * 自定义圆角ImageView
 **/
public class RoundImageView extends ImageView {

	/**
	 * 圆角大小的默认值
	 */
	private int radiusX = 5;
	private int radiusY = 5;
	/**
	 * 圆角的画笔
	 */
	private Paint cornerPaint;
	/**
	 * 图片的画笔
	 */
	private Paint bitmapPaint;

	public RoundImageView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * 读属性,初始化
	 *
	 * @param context
	 * @param attrs
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		// With attributes, the radii come from RoundAngleImageView_radiusX and
		// RoundAngleImageView_radiusY in pixels. An absent attribute keeps the unscaled 5 as
		// pixels. Without attributes, the 5 dp defaults are scaled by density, so 5 becomes 15 px
		// at density 3.
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.RoundAngleImageView);
			radiusX = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_radiusX, radiusX);
			radiusY = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_radiusY, radiusY);
		} else {
			// dp 转 px
			float density = context.getResources().getDisplayMetrics().density;
			radiusX = (int) (radiusX * density);
			radiusY = (int) (density * radiusY);
		}
		cornerPaint = new Paint();
		cornerPaint.setColor(0xFFFFFFFF);
		cornerPaint.setAntiAlias(true);
		// DST_OUT removes destination pixels wherever the source is opaque. The opaque white fill
		// therefore clears the corner areas rather than painting them white.
		cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null);
	}

	@Override
	public void draw(Canvas canvas) {
		// 创建离屏位图
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		// super.draw renders background and content into the offscreen canvas, so the corner
		// erasing applies to everything the view draws.
		Canvas c = new Canvas(bitmap);
		super.draw(c); // 把图片画在画布上
		// 画四个角
		drawTopLeftCorner(c);
		drawTopRightCorner(c);
		drawBottomLeftCorner(c);
		drawBottomRightCorner(c);
		// 画布上的圆角图片画在 View 的画布上
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		// A new bitmap is made on every draw, so each one is recycled once it has been copied to
		// the view's canvas.
		bitmap.recycle();
	}

	private void drawTopLeftCorner(Canvas canvas) {
		Path path = new Path();
		// The path runs from the left edge at radiusY, up to the corner, and right to radiusX. The
		// arc on the oval (0,0,2rx,2ry) then sweeps from its top point at -90° back to its left
		// point at 180°, enclosing only the area outside the curve. With rx = ry = 10, that is the
		// 10×10 square minus a quarter circle.
		path.moveTo(0, radiusY);
		path.lineTo(0, 0);
		path.lineTo(radiusX, 0);
		path.arcTo(new RectF(0, 0, radiusX * 2, radiusY * 2), -90, -90);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	private void drawBottomLeftCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(0, getHeight() - radiusY);
		path.lineTo(0, getHeight());
		path.lineTo(radiusX, getHeight());
		path.arcTo(new RectF(0, getHeight() - radiusY * 2, 0 + radiusX * 2,
				getHeight()), 90, 90);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	private void drawBottomRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(getWidth() - radiusX, getHeight());
		path.lineTo(getWidth(), getHeight());
		path.lineTo(getWidth(), getHeight() - radiusY);
		// The arc goes from 0° (right point, at height minus radiusY) to 90° (bottom point, at
		// width minus radiusX). It closes the path back at the start point.
		path.arcTo(new RectF(getWidth() - radiusX * 2, getHeight() - radiusY
				* 2, getWidth(), getHeight()), 0, 90);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	private void drawTopRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(getWidth(), radiusY);
		path.lineTo(getWidth(), 0);
		path.lineTo(getWidth() - radiusX, 0);
		path.arcTo(new RectF(getWidth() - radiusX * 2, 0, getWidth(), 0
				+ radiusY * 2), -90, 90);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}
}
