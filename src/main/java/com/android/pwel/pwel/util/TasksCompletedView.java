/*
 * Draws a circular score badge: a filled circle with a second filled circle on top, a ring arc
 * whose sweep follows progress out of 100, and the progress number above a fixed caption. Sizes
 * and colours come from XML attributes at construction, and the paints are then built from them.
 * onDraw recomputes the centre on every pass, and setProgress is the only public way to change
 * what is shown.
 */
package com.android.pwel.pwel.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.android.pwel.pwel.R;

public class TasksCompletedView extends View {
    // 画实心圆的画笔
    private Paint mCirclePaint;
    // 画圆环的画笔
    private Paint mRingPaint;
    private Paint mInnerPaint;

    // 画字体的画笔
    private Paint mTextPaint;
    private Paint textPaint;
    // 圆形颜色
    private int mCircleColor;
    // 圆环颜色
    private int mRingColor;
    private int mInnerColor;

    // 半径
    private float mRadius;
    // 圆环半径
    private float mRingRadius;
    private float mRingRadius1;
    // 圆环宽度与背景圆半径
    private float mStrokeWidth;
    private float mInnerRadius;
    // 总进度
    private int mTotalProgress = 100;
    // 当前进度
    private int mProgress;
    // 字的宽度
    private float mTxtWidth;
    private float txtWidth;

    // 字的高度
    private float mTxtHeight;

    private int mXCenter;
    private int mYCenter;

    /**
     * 带自定义属性的构造器
     */
    public TasksCompletedView(Context context, AttributeSet attrs) {
        // This is the only constructor, so every creator must pass an AttributeSet. initAttrs must
        // run first because initVariable reads the sizes and colours it sets.
        super(context, attrs);
        initAttrs(context, attrs);
        initVariable();
    }

    /**
     * 初始化属性值
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by position in the styleable array: 0 radius, 1 stroke width, 2
        // inner radius, 3 circle colour, 4 inner colour, 5 ring colour. Reordering the declared
        // attributes would remap them, and the defaults are in pixels.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);
        mRadius = typedArray.getDimension(0, 80);
        mStrokeWidth = typedArray.getDimension(1, 10);

        mInnerRadius = typedArray.getDimension(2, 70);

        mCircleColor = typedArray.getColor(3, 0xFFFFFFFF);
        mRingColor = typedArray.getColor(5, 0xFFFFFFFF);
        mInnerColor = typedArray.getColor(4, 0xFFFFFFFF);
        // The ring is centred half a stroke outside the filled circle: with the defaults, 80 + 10
        // / 2 = 85, so the 10 px stroke covers radii 80 to 90 and meets the circle's edge.
        mRingRadius = mRadius + mStrokeWidth / 2;
    }

    /**
     * 初始化画笔
     */
    private void initVariable() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mInnerPaint = new Paint();
        mInnerPaint.setAntiAlias(true);
        mInnerPaint.setColor(mInnerColor);
        mInnerPaint.setStyle(Paint.Style.FILL);
        mInnerPaint.setStrokeWidth(mInnerRadius);

        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setARGB(100, 0, 0, 0);
        mTextPaint.setFakeBoldText(true);
        // Text sizes follow the radius: the defaults give 40 px for the number and about 26.7 px
        // for the caption.
        mTextPaint.setTextSize(mRadius / 2);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(80, 0, 0, 0);
        textPaint.setTextSize(mRadius / 3);

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Line height of the number's font, used to space both texts around the centre.
        mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * 绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;
        // 绘制圆形
        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);
        canvas.drawCircle(mXCenter, mYCenter, mInnerRadius, mInnerPaint);
        // 绘制圆环
        if (mProgress >= 0) {
            RectF oval = new RectF();
            // 左上角的x
            oval.left = (mXCenter - mRingRadius);
            // 左上角的y
            oval.top = (mYCenter - mRingRadius);
            oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
            oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
            // The arc starts at 12 o'clock and sweeps clockwise. The float cast keeps 25 / 100
            // from becoming 0, so progress 25 gives 90 degrees, ending at 3 o'clock, and progress
            // equal to mTotalProgress closes the ring.
            canvas.drawArc(oval, -90, 360 * (((float) mProgress) / mTotalProgress), false, mRingPaint);
            String text = String.valueOf(mProgress);
            mTxtWidth = mTextPaint.measureText(text, 0, text.length());
            txtWidth = textPaint.measureText("饮食得分", 0, "饮食得分".length());

            // The number's baseline sits a quarter line above the centre and the caption's half a
            // line below it, each centred horizontally by its measured width.
            canvas.drawText(text, mXCenter - mTxtWidth / 2f, mYCenter - mTxtHeight / 4f, mTextPaint);
            canvas.drawText("饮食得分", mXCenter - txtWidth / 2f, mYCenter + mTxtHeight / 2f, textPaint);
        }
    }

    /**
     * 设置当前进度
     */
    public void setProgress(int progress) {
        // postInvalidate requests the redraw and can be called from off the UI thread.
        this.mProgress = progress;
        postInvalidate();
    }
}
