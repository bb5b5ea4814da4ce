/*
 * Draws a horizontal ruler of scaleNum+1 ticks starting at x = minX, with text labels at evenly
 * spaced ticks and a triangular indicator at lineX that the user drags by touch. Sizes come from
 * the default display's metrics at construction. setScaleNum recomputes tick spacing from the
 * screen width. Dragging moves lineX by the finger's change in x, clamps it to [minX, maxX] and
 * snaps scaleIndex to the nearest tick. maxX is only set while drawing, and each draw reports
 * lineX to the listener as a percentage of the screen width.
 */
package com.android.pwel.pwel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class RulerSeekBar extends View {
	public static interface OnRulerSeekProgressListener {
		public void onProgress(int progress);
	}

	public float lineStrokeWidth;
	public float handleHeight, handleWidth;
	public int screenHeight, screenWidth;
	public float rulerHeight,tickHeight;
	public float tickMargin ;
    public float rulerMargin;
    public float textSize;
    public float tickScale;
    /**
     * Ticks are 2 px wide and step by tickSpacing + 1 px; minX is both the first tick's x and the
     * indicator's width.
     */
    public float tickSpacing,minX;
    Paint tickPaint,indicatorPaint,textPaint;
    Canvas scratchCanvas;

    boolean dragging = false;
    float lastTouchX;// 触摸滑动的点
    float lineX ;// 拖动条的坐标
    /**
     * Set at the end of drawRuler, so drag clamping uses the value from the latest draw.
     */
    float maxX;//最大的时候
    float dragOffset;//虽然拖动的时候拖动条并不能到达手指所在位置，手指所在位置和拖动条中心位置偏移量。
    /**
     * Index of the tick nearest the indicator, from 0 to scaleNum.
     */
    int scaleIndex;
    private String[] labels;
    /**
     * Number of intervals; drawRuler draws scaleNum + 1 ticks.
     */
    private int scaleNum = 50;

    private OnRulerSeekProgressListener listener;

    public RulerSeekBar(Context context) {
        super(context);
        initDimensions( context);
    }

    public RulerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions( context);
    }

    public RulerSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDimensions( context);
    }

    public RulerSeekBar(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
        initDimensions( context);
	}


	public int getScaleNum() {
		return scaleNum;
	}

	public void setScaleNum(int scaleNum) {
		this.scaleNum = scaleNum;
		// Integer division before conversion to float, e.g. 1080 / 50 gives minX 21 and
		// tickSpacing 19.
		minX=screenWidth/scaleNum;
		tickSpacing=screenWidth/scaleNum-2;
		setKedu(scaleIndex);
	}

	public int getKedu(){
    	return scaleIndex;
    }

	public void setKedu(int kedu){
		this.scaleIndex=kedu;
		// Places the indicator on tick kedu, e.g. kedu 10 with minX 21 and spacing 19 gives 21 +
		// 10 * 20 = 221.
		lineX=minX+kedu*(tickSpacing+1);
		invalidate();
	}
	private void setLineX(float lineX) {
		this.lineX = lineX;
		invalidate();
	}
// 计算偏移量，记录触摸位置并开始拖动。
	private void onDragStart(float x, float y) {
		dragOffset = Math.abs(x - lineX);
		lastTouchX = x;
		dragging = true;
	}

	// 拖动的时候判断手在哪个位置，就是把手指位置对应成拖动条中心位置。就是在拖动的时候，拖动条中心会跟着手指位置改变。当到最左或最右时，就把左或右边固定。
	private void onDragMove(float x, float y) {
		if (dragging) {
			// The indicator moves by the finger's change in x, not to the finger, so it can be
			// grabbed anywhere on the view.
			lineX += x - lastTouchX;
				if (lineX < minX) {
		        	lineX = minX;
		        } else if (lineX > maxX) {
		        	lineX = maxX;
		        }
				// Snaps to the nearest tick, e.g. lineX 221 gives (221 - 21) / 20 = 10.
				scaleIndex=Math.round((lineX-minX )/(tickSpacing+1));
			lastTouchX = x;
			invalidate();
		}
	}

	private void onDragEnd(float x, float y) {
		dragging =false;
		 lastTouchX= -1;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onDragStart(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			onDragMove(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			onDragEnd(event.getX(), event.getY());
			break;
		}
		// Consumes every event so that MOVE and UP events keep arriving after DOWN.
		return true;
	}

	private void initDimensions(Context context) {// 初始化一些数据
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
        // Converts dip values to pixels for the current display density.
        handleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, dm);
        handleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm);
        tickMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
		lineStrokeWidth = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, dm);
        rulerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm);
        rulerMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
        tickHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm);
        textSize= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
        screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
        // Integer division: with screenWidth 1080 and scaleNum 50, minX is 21 and tickSpacing is
        // 19. setScaleNum computes both again for its count.
        minX=screenWidth/scaleNum;
        tickSpacing=screenWidth/scaleNum-2;
        scratchCanvas=new Canvas();
        tickPaint= new Paint();
        tickPaint.setColor(Color.parseColor("#000000"));
        indicatorPaint= new Paint();
        indicatorPaint.setColor(Color.parseColor("#000000"));
        indicatorPaint.setStrokeWidth(4);
        textPaint= new Paint();
	    textPaint.setTextSize(textSize);
	 	textPaint.setAntiAlias(true);
	 	textPaint.setColor(Color.parseColor("#000000"));
        lineX=minX;
        scaleIndex=0;

        // The five labels share the ruler evenly; with scaleNum 50 they go at ticks 10, 20, 30, 40
        // and 50.
        labels = new String[]{"四分之一","半盘","一盘","一盘半","两盘"};
	}

    /**
     * 进度
     * @param progress 进度
     */
    public void setProgress(int progress)
    {
        // Progress is a percentage of the screen width, e.g. 50 on a 1080 px screen puts lineX at
        // 540.
        setLineX(screenWidth * progress / 100);
    }
    private void drawIndicator(Canvas canvas) {
        Path path = new Path();
        // Downward triangle with its minX-wide base at the top edge and its apex minX below,
        // centred on lineX.
        path.moveTo(lineX - minX / 2, 0);
        path.lineTo(lineX + minX / 2, 0);
        path.lineTo(lineX, minX);
        path.close();

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawPath(path, paint);

        // 回调滑动条所在位置百分比。
        if (listener!=null) {
        	// Integer truncation, e.g. lineX 221 on a 1080 px screen gives 20; this runs on every
        	// draw, so each invalidate reports again.
        	int progress = (int) ((lineX *100 )/ (screenWidth ));
        	listener.onProgress(progress );
        }

    }

    /**
     * 设置滑动监听
     * @param listener 监听
     */
    public void setOnRulerSeekProgressListener(OnRulerSeekProgressListener listener)
    {
        this.listener = listener;
    }

	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRuler(canvas);
    }

    private void drawRuler(Canvas canvas) {
        try {
            canvas.drawColor(Color.WHITE);
            String label;
            float x = minX;
            for (int i = 0; i <= scaleNum; i++) {
                // Every tick defaults to half height; multiples of 10 get full height and other
                // multiples of 5 get three quarters.
                tickScale = 0.5f;
                if (i % 5 == 0) {
                    tickScale = (i  & 1) == 0 ? 1.f : 0.75f;
                }
                //绘制文字
                if(i!=0&&(i* labels. length)% scaleNum==0){
                   label=labels[(i* labels. length)/ scaleNum -1];
					Rect mBounds = new Rect();
                    float width =textPaint.measureText(label);
                    textPaint.getTextBounds(label, 0, label.length(), mBounds);
                    // Places the text below the full-height ticks, half a text size lower.
                    float distance = tickHeight + textSize / 2;
					canvas.drawText(label, x-width/2, distance + mBounds.height(), textPaint);
	            }
                //绘制刻度
                RectF tickRect =  new RectF();
                tickRect.left = x - 1;
                tickRect.top = 0;
                tickRect.right = x + 1;
                tickRect.bottom = tickRect.top + tickHeight * tickScale;
                canvas.drawRect(tickRect, tickPaint);
                x += tickSpacing + 1;
            }

			// After the loop x = minX + (scaleNum + 1) * (tickSpacing + 1), so maxX is one pixel
			// right of the last tick, e.g. 21 + 50 * 20 + 1 = 1022.
			maxX=x-tickSpacing;
			drawIndicator(canvas);

        }catch(Exception e){
        }

    }

}
