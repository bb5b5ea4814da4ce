/*
 * Horizontal ruler view that the user drags or flings to choose a value, with the chosen tick
 * centered under a fixed triangle. The value is held as an integer tick count, currentValue. The
 * mode is the interval between long labeled ticks, and in half and quarter mode it is also the
 * number of ticks per reported unit. Drags and Scroller fling frames both add pixel deltas to
 * scrollOffset. applyScrollDelta turns whole tick widths of that offset into value changes and
 * leaves the remainder to shift the drawing. On release, or when a fling ends, snapToNearestTick
 * rounds the remainder, clamps the value to 0..maxValue and notifies the listener.
 */
package com.android.pwel.pwel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.android.pwel.pwel.R;

public class TuneWheel extends View {

	/**
	 * 视图宽高, 在onLayout()中更新
	 */
	private int viewWidth;
	private int viewHeight;

	/**
	 * Each mode's number is how many ticks lie between long labeled ticks. Half and quarter also
	 * divide the tick count to give the reported value.
	 */
	public static final int MODE_HALF = 2;
	public static final int MODE_QUARTER = 4;
	public static final int MODE_WHOLE = 10;

	private int mode = MODE_HALF;
	/**
	 * 刻度间距 单位: Dp
	 */
	private static final int DEFAULT_TICK_SPACING = 40;
	/**
	 * Spacing in dp, always multiplied by density before use. It is 40 in half mode, 20 in quarter
	 * mode and 10 in whole mode.
	 */
	private int tickSpacing = DEFAULT_TICK_SPACING;
	private static final int WHOLE_TICK_SPACING = 10;
	private static final int QUARTER_TICK_SPACING = 20;

	private static final int LONG_TICK_HEIGHT = 40;
	private static final int SHORT_TICK_HEIGHT = 30;

	/**
	 * Field initializers run after View's constructor has returned, so getContext() is already
	 * valid here and for scroller and minFlingVelocity.
	 */
	private float density = getContext().getResources().getDisplayMetrics().density;
	/**
	 * 刻度的默认大小
	 */
	private static final int LABEL_TEXT_SIZE = 12;
	/**
	 * Holds the previous finger x during a drag and the previous Scroller x during a fling. It is
	 * zeroed before a fling, because the fling starts at x = 0.
	 */
	private int lastTouchX; // 用于Move中计算偏移值

	private OnValueChangeListener valueChangeListener;

	/**
	 * 控件中心要显示的值, 以刻度为单位
	 */
	private int currentValue = 50;

	/**
	 * 最大的值
	 */
	private int maxValue = 100;

	private Scroller scroller = new Scroller(getContext());

	/**
	 * Pixels per second, to match handleFling, which computes velocity with units of 1000 ms.
	 */
	private int minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
	private VelocityTracker velocityTracker;

	/**
	 * The pixel distance dragged past the current tick. It is positive when content moved left,
	 * which raises the value. After applyScrollDelta its magnitude is less than one tick width.
	 */
	private int scrollOffset; // 偏移值

	public TuneWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundDrawable(createWhiteBackground());
	}

	private GradientDrawable createBorderedBackground() {
		final float sideSize = 4 * density;
		final float cornerRadius = 6 * density;
		final int sideColor = Color.parseColor("#FF666666");
		// no bottom padding
		setPadding((int) sideSize, (int) sideSize, (int) sideSize, 0);
		// gradient
		GradientDrawable rectGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[] { 0xFF999999, 0xFFFFFFFF, 0xFF999999 });
		rectGradient.setCornerRadius(cornerRadius);
		// side border
		rectGradient.setStroke((int) sideSize, sideColor);
		return rectGradient;
	}

	@SuppressWarnings("deprecation")
	private Drawable createWhiteBackground() {
		return new ColorDrawable(getResources().getColor(android.R.color.white));
	}

	/**
	 * 0.5  half; 0.25  quarter; 1 whole
	 *
	 * @param value
	 * @param max
	 * @param newMode
	 */
	public void setRange(double value, double max, int newMode) {
		switch (newMode) {
			case MODE_HALF:
				mode = MODE_HALF;
				tickSpacing = DEFAULT_TICK_SPACING;
				// Rounds to the nearest tick. For example, 2.3 in half mode gives (int)(4.6 + 0.5)
				// = 5 ticks, reported as 2.5. An unknown newMode leaves mode and values as they were but
				// still resets the scroll state and notifies.
				currentValue = (int) (value * 2 + 0.5);
				maxValue = (int) (max * 2 + 0.5);
				break;
			case MODE_QUARTER:
				mode = MODE_QUARTER;
				tickSpacing = QUARTER_TICK_SPACING;
				currentValue = (int) (value * 4 + 0.5);
				maxValue = (int) (max * 4 + 0.5);
				break;
			case MODE_WHOLE:
				mode = MODE_WHOLE;
				tickSpacing = WHOLE_TICK_SPACING;
				currentValue = (int) (value + 0.5);
				maxValue = (int) (max + 0.5);
				break;
		}
		invalidate();
		// Stops any running fling and clears the drag state, so an offset left from the old range
		// is not applied to the new value.
		scroller.forceFinished(true);
		lastTouchX = 0;
		scrollOffset = 0;
		notifyValueChanged();
	}

	public void setValueChangeListener(OnValueChangeListener listener) {
		valueChangeListener = listener;
	}

	/**
	 * Returns the raw tick count, not the reported value. For example, 2.5 in half mode returns 5.
	 */
	public float getValue() {
		return currentValue;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Caches the width used by drawTicks and drawIndicator. It stays 0 until the first layout.
		viewWidth = getWidth();
		viewHeight = getHeight();
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Ticks are drawn first so the indicator triangle is painted on top of them.
		drawTicks(canvas);
		drawIndicator(canvas);
	}

	// 未使用
	private void drawPlaceholder(Canvas canvas) {

	}

	/**
	 * draw the tick nums and the specific ticks using scrollOffset, getPaddingLeft and viewPort
	 *
	 * @param canvas canvas
	 */
	private void drawTicks(Canvas canvas) {
		canvas.save();
		Paint tickPaint = new Paint();
		tickPaint.setStrokeWidth(2);
		tickPaint.setColor(getResources().getColor(R.color.food_text_color));
		TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setTextSize(LABEL_TEXT_SIZE * density);
		// The width of one "0" glyph serves as the width of every digit when centering labels. It
		// also sets the label baseline, 1.5 digit widths below mid-height.
		float numWidth = Layout.getDesiredWidth("0", labelPaint);

		int i = 0;
		// Each pass draws tick i on both sides of the center, and drawnWidth grows by two tick
		// spacings per pass until it passes 4 × viewWidth. With viewWidth 1080, spacing 40 and
		// density 3, the step is 240 px. That gives i = 0..18, reaching 2160 px from the center,
		// well past the half-width of 540.
		for (int drawnWidth = 0; drawnWidth <= viewWidth * 4; i++) {
			int strLen = (String.valueOf(currentValue + i)).length();
			// The center x uses integer division and is shifted by -scrollOffset. With viewWidth
			// 1080, offset 30, spacing 40, density 3 and i = 2, tick i lands at 540 - 30 + 240 =
			// 750.
			float xCoordinateR = viewWidth / 2 - scrollOffset + tickSpacing * i * density;
			// 小于部分x轴是负的, 右侧根据padding和视图宽度来画
			if (xCoordinateR + getPaddingRight() < viewWidth) {
				// Ticks whose number is a multiple of mode are long and may be labeled; all others
				// are short.
				double t = (currentValue + i) % mode;
				if (t == 0) {
					canvas.drawLine(xCoordinateR, (float) getPaddingTop(), xCoordinateR, LONG_TICK_HEIGHT * density,
							tickPaint);
					// Long ticks past maxValue are still drawn, but only ticks up to maxValue get
					// a number.
					if (currentValue + i <= maxValue) {
						switch (mode) {
							case MODE_HALF:
								// Integer division gives the displayed unit, so tick 6 in half
								// mode is labeled "3".
								canvas.drawText(String.valueOf((currentValue + i) / 2),
										getLabelX(currentValue + i, xCoordinateR, numWidth),
										getHeight() / 2 + 1.5f * numWidth, labelPaint);
								break;
							case MODE_QUARTER:
								canvas.drawText(String.valueOf((currentValue + i) / 4),
										getLabelX(currentValue + i, xCoordinateR, numWidth),
										getHeight() / 2 + 1.5f * numWidth, labelPaint);
								break;
							case MODE_WHOLE:
								// Whole mode centers the label by its digit count times numWidth,
								// so "150" shifts left by 1.5 digit widths.
								canvas.drawText(String.valueOf((currentValue + i)), xCoordinateR - (strLen * numWidth) / 2,
										getHeight() / 2 + 1.5f * numWidth, labelPaint);
								break;
						}
					}
				} else {
					canvas.drawLine(xCoordinateR, (float) getPaddingTop(), xCoordinateR, SHORT_TICK_HEIGHT * density,
							tickPaint);
				}
			}
			// 左侧
			float xCoordinateL = viewWidth / 2 - scrollOffset - tickSpacing * i * density;
			// Left-side ticks are drawn only while they are to the right of the left padding.
			if (xCoordinateL > getPaddingLeft()) {
				// Tick numbers below zero give a negative or zero remainder. For example, -4 % 2
				// is 0, so long ticks continue left of zero, while the check below keeps them
				// unlabeled.
				double t = (currentValue - i) % mode;
				if (t == 0) {
					canvas.drawLine(xCoordinateL, (float) getPaddingTop(), xCoordinateL, LONG_TICK_HEIGHT * density,
							tickPaint);
					// 绘制数字
					if (currentValue - i >= 0) {
						switch (mode) {
							case MODE_HALF:
								canvas.drawText(String.valueOf((currentValue - i) / 2),
										getLabelX(currentValue - i, xCoordinateL, numWidth),
										getHeight() / 2 + 1.5f * numWidth, labelPaint);
								break;
							case MODE_QUARTER:
								canvas.drawText(String.valueOf((currentValue - i) / 4),
										getLabelX(currentValue - i, xCoordinateL, numWidth),
										getHeight() / 2 + 1.5f * numWidth, labelPaint);
								break;
							case MODE_WHOLE:
								canvas.drawText(String.valueOf((currentValue - i)), xCoordinateL - (String.valueOf(currentValue - i).length() * numWidth) / 2,
										getHeight() / 2 + 1.5f * numWidth, labelPaint);
								break;
						}
					}
				} else {
					canvas.drawLine(xCoordinateL, (float) getPaddingTop(), xCoordinateL, SHORT_TICK_HEIGHT * density,
							tickPaint);
				}

			}
			// Both sides advance one tick per pass, hence two spacings per step.
			drawnWidth = (int) (drawnWidth + tickSpacing * 2 * density);
		}

		canvas.restore();
	}

	/**
	 * 获取刻度要显示的数值的x轴坐标, 在半格和四分之一格模式下使用
	 * 1个0  半个数字宽度
	 * 2个0 1数字宽度
	 *
	 * @param currentValue
	 * @param initialX
	 * @param numWidth
	 * @return
	 */
	private float getLabelX(int currentValue, float initialX, float numWidth) {
		// Tick counts below 20 shift left by half a digit width, larger ones by a full digit
		// width. In half mode, tick 18 is labeled "9" and tick 20 is labeled "10".
		if (currentValue < 20) {
			return initialX - (1 * numWidth) / 2;
		} else {
			return initialX - (2 * numWidth) / 2;
		}
	}

	/**
	 * draw the triangle indicator
	 *
	 * @param canvas canvas
	 */
	private void drawIndicator(Canvas canvas) {
		canvas.save();
		Paint indicatorPaint = new Paint();
		indicatorPaint.setColor(Color.BLACK);
		indicatorPaint.setStyle(Paint.Style.FILL);
		Path p = new Path();
		// A 32 px wide, 20 px tall triangle at the top center, in raw pixels not scaled by
		// density.
		p.moveTo(viewWidth / 2 - 16, 0);
		p.lineTo(viewWidth / 2 + 16, 0);
		p.lineTo(viewWidth / 2, 20);
		p.close();
		canvas.drawPath(p, indicatorPaint);
		canvas.restore();
	}

	/**
	 * consider scroll and fling
	 *
	 * @param event event
	 * @return false on up or cancel, otherwise true
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// result is never set, so up and cancel return false while every other action returns
		// true.
		boolean result = false;
		int action = event.getAction();
		int curX = (int) event.getX();
		// The tracker is created lazily and receives every event, down included, so the velocity
		// on release covers the whole gesture.
		if (velocityTracker == null) // 若为null 新建
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event); // 添加事件序列

		switch (action) {// 运动滚动
			case MotionEvent.ACTION_DOWN:
				// Touching down stops a running fling and discards any offset, so the drag starts
				// from the current tick.
				scroller.forceFinished(true);
				lastTouchX = curX;
				scrollOffset = 0;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Snapping must come first. It zeroes lastTouchX, matching the fling's start x of
				// 0, which computeScroll subtracts from.
				snapToNearestTick();
				handleFling(event);
				return result;
			case MotionEvent.ACTION_MOVE:
				// Moving the finger left gives a positive delta, which raises the value and shifts
				// the ticks left.
				scrollOffset += lastTouchX - curX;
				applyScrollDelta();
				break;
		}

		lastTouchX = curX;
		return true;
	}

	private void handleFling(MotionEvent event) {
		velocityTracker.computeCurrentVelocity(1000);
		float currentXVelocity = velocityTracker.getXVelocity();
		if (Math.abs(currentXVelocity) > minFlingVelocity) {
			// The fling starts at x = 0 with an unbounded x range. computeScroll turns each
			// frame's x change into scrollOffset, and limits come from the clamp in
			// applyScrollDelta.
			scroller.fling(0, 0, (int) currentXVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
		}
	}

	private void applyScrollDelta() {
		// The cast truncates toward zero. With 80 px per tick, an offset of 170 moves the value by
		// 2 and leaves 10. An offset of -70 moves nothing.
		int deltaValue = (int) (scrollOffset / (tickSpacing * density));
		if (Math.abs(deltaValue) > 0) {
			currentValue += deltaValue;
			scrollOffset -= deltaValue * tickSpacing * density;
			// Out of range pins the value at 0 or maxValue, zeroes the offset and stops a fling,
			// so the ruler cannot scroll past its ends.
			if (currentValue <= 0 || currentValue > maxValue) {
				currentValue = (currentValue <= 0) ? 0 : maxValue;
				scrollOffset = 0;
				scroller.forceFinished(true);
			}
			notifyValueChanged();
		}
		// 重绘
		postInvalidate();
	}

	private void snapToNearestTick() {
		// Float division then rounding. With 80 px per tick, an offset of 50 gives 0.625, which
		// rounds up by one tick, while 30 rounds to no change.
		currentValue += Math.round(scrollOffset / (tickSpacing * density));
		currentValue = (currentValue <= 0) ? 0 : currentValue;
		currentValue = (currentValue > maxValue) ? maxValue : currentValue;
		lastTouchX = 0;
		scrollOffset = 0;
		notifyValueChanged();
		postInvalidate();
	}

	private void notifyValueChanged() {
		if (valueChangeListener != null) {
			// Whole mode reports the tick count itself. Half and quarter divide it, so 5 ticks
			// report 2.5 or 1.25.
			if (mode == MODE_WHOLE) {
				valueChangeListener.onValueChange(currentValue);
			}
			if (mode == MODE_HALF) {
				valueChangeListener.onValueChange(((float) currentValue) / 2);
			}
			if (mode == MODE_QUARTER) {
				valueChangeListener.onValueChange(((float) currentValue) / 4);
			}
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// computeScrollOffset is true only while a fling is animating, so nothing happens once it
		// has finished.
		if (scroller.computeScrollOffset()) {
			// The last frame snaps to a tick instead of applying a final delta.
			if (scroller.getCurrX() == scroller.getFinalX()) { // over
				snapToNearestTick();
			} else {
				int currX = scroller.getCurrX();
				// A rightward fling makes currX grow, so the offset goes negative and the value
				// falls, as with a rightward drag.
				scrollOffset += (lastTouchX - currX);
				applyScrollDelta();
				lastTouchX = currX;
			}
		}
	}

	/**
	 * Receives the reported value: the tick count divided by 2 in half mode, by 4 in quarter mode,
	 * or unchanged in whole mode.
	 */
	public interface OnValueChangeListener {
		void onValueChange(double value);
	}

}
