/*
 * Draws a circular score gauge: a thick faint track arc, a thin full arc with a white progress arc
 * over it, eleven ticks with alternating number and word labels, and three centred lines of text.
 * init builds every Paint once and scales text to the screen size. onDraw recomputes the geometry
 * from the measured size on each pass. setProgress, setText and setValue change what is drawn and
 * request a redraw.
 */
package com.android.pwel.pwel.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.android.pwel.pwel.R;

public class CustomView extends View {
    private Paint mPaint;//圆弧画笔
    private Paint ratePaint;//百分比画笔
    private RectF rectF;
    private RectF rectFA;
    private int px, py;//中心坐标
    private Paint tickPaint;//刻度线画笔
    private Paint tickLabelPaint;
    private Paint resultPaint;
    private Paint scorePaint;
    private Paint bottomTextPaint;
    /**
     * Scale factor against a 720x1280 reference screen, taken as the smaller of the two axis
     * ratios so text fits both ways.
     */
    private float RATIO;
    private String stringArray[] = {"0", "差", "20", "较差", "40", "一般", "60", "良好", "80", "优秀", "100"};
    String mResultString = "饮食优秀";//饮食文本的内容
    String mResultNum = "";//饮食分数
    String mTextValue = "最近七日分析结果";//底部文本
    private int rateEnd = 0;//百分比的数值
    private int paintStrokeWith = 30;//圆弧的宽度
    private int ratePaintStrokeWith = 4;//百分比部分的宽度
    private int mTxtHeight = 0;
    private int rotateRadius = 21;//刻度旋转角度

    public CustomView(Context context) {
        super(context);
        init(context);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The context is cast to Activity to read the display metrics, so the view can only be
        // built with an Activity context; any other context throws ClassCastException.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: a 1080x1920 screen gives min(1.5, 1.5) = 1.5, so tick labels get 16 * 1.5 = 24
        // px.
        RATIO = Math.min((float) metrics.widthPixels / 720,
                (float) metrics.heightPixels / 1280);
        mPaint = new Paint();
        rectF = new RectF();
        rectFA = new RectF();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(paintStrokeWith);
        mPaint.setColor(getResources().getColor(R.color.white));
        mPaint.setAlpha(60);
        mPaint.setStyle(Paint.Style.STROKE);
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(getResources().getColor(R.color.white));
        tickPaint.setStrokeWidth(6.0F);
        tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickLabelPaint.setTextSize(Math.round(16 * RATIO));
        tickLabelPaint.setColor(getResources().getColor(R.color.white));
        resultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        resultPaint.setTextSize(Math.round(36 * RATIO));
        resultPaint.setColor(getResources().getColor(R.color.white));
        scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scorePaint.setTextSize(Math.round(80 * RATIO));
        scorePaint.setFakeBoldText(true);
        scorePaint.setColor(getResources().getColor(R.color.white));
        bottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomTextPaint.setTextSize(Math.round(24 * RATIO));
        bottomTextPaint.setColor(getResources().getColor(R.color.white));
        ratePaint = new Paint();
        ratePaint.setColor(getResources().getColor(R.color.white));
        ratePaint.setStrokeWidth(ratePaintStrokeWith);
        ratePaint.setStyle(Paint.Style.STROKE);
        Paint.FontMetrics fm = resultPaint.getFontMetrics();
        // Height of one result line, used in onDraw to put the score one line above the centre and
        // the bottom text one line below it.
        mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        px = getMeasuredWidth() / 2;
        py = getMeasuredHeight() / 2;//获取圆心的y坐标
        // Inset by 60 px with a 30 px stroke, the track band spans 45 to 75 px from the edge, the
        // same span the tick lines are drawn over below.
        rectF.left = paintStrokeWith * 2;//左上角x
        rectF.top = paintStrokeWith * 2;//左上角y
        rectF.right = this.getMeasuredWidth() - paintStrokeWith * 2;//右下角x
        rectF.bottom = this.getMeasuredHeight() - paintStrokeWith * 2;//右下角y
        // Angles run clockwise from 3 o'clock: starting at 165 and sweeping 210 degrees ends at
        // 15, leaving a 150-degree gap centred on the bottom.
        canvas.drawArc(rectF, 165, 210, false, mPaint);
        rectFA.left = ratePaintStrokeWith;//左上角x
        rectFA.top = ratePaintStrokeWith;//左上角y
        rectFA.right = this.getMeasuredWidth() - ratePaintStrokeWith;//右下角x
        rectFA.bottom = this.getMeasuredHeight() - ratePaintStrokeWith;//右下角y
        // Both arcs share mPaint, so its stroke is narrowed here and set back to 30 at the end of
        // onDraw; without that reset the next pass would draw the track 4 px wide.
        mPaint.setStrokeWidth(ratePaintStrokeWith);
        canvas.drawArc(rectFA, 165, 210, false, mPaint);
        // The sweep scales with rateEnd out of 100: 50 gives 105 degrees, which ends at 270, the
        // top of the gauge.
        canvas.drawArc(rectFA, 165, 210 * (rateEnd / 100.0f), false, ratePaint);
        //绘制评价分析文本内容
        if (!mResultString.equals("")) {
            float txtWidth = resultPaint.measureText(mResultString);
            canvas.drawText(mResultString, px - txtWidth / 2, py, resultPaint);
        }
        //绘制分数
        if (!mResultNum.equals("")) {
            float txtWidth = scorePaint.measureText(mResultNum);
            canvas.drawText(mResultNum, px - txtWidth / 2, py - mTxtHeight, scorePaint);
        }
        //绘制最低的内容
        if (!mTextValue.equals("")) {
            float txtWidth = bottomTextPaint.measureText(mTextValue);
            bottomTextPaint.setAlpha(120);
            canvas.drawText(mTextValue, px - txtWidth / 2, py + mTxtHeight, bottomTextPaint);
        }

        canvas.save();
        // Rotating 255 degrees moves the top of the view, where each tick is drawn, to the
        // 165-degree start of the arc. Each pass then turns another 21 degrees, so the 11th tick
        // lands at 165 + 10 * 21 = 375, the arc's 15-degree end.
        canvas.rotate(255f, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        for (int i = 1; i < 12; i++) {
            canvas.save();
            // Odd passes read even array indexes, the numbers 0 to 100, and draw them brighter;
            // even passes draw the word grades between them more faintly.
            if ((i % 2) != 0) {
                tickPaint.setAlpha(160);
                canvas.drawLine(px, 45, px, 75, tickPaint);
                tickLabelPaint.setAlpha(180);
            } else {
                tickPaint.setAlpha(100);
                canvas.drawLine(px, 45, px, 75, tickPaint);
                tickLabelPaint.setAlpha(120);
            }
            float txtWidth = tickLabelPaint.measureText(stringArray[i - 1]);
            canvas.drawText(stringArray[i - 1], px - txtWidth / 2, 105, tickLabelPaint);
            // This restore keeps the accumulated rotation because rotate runs after it; the outer
            // restore below undoes all the turns before the stroke is reset.
            canvas.restore();
            canvas.rotate(rotateRadius, px, py);
        }
        canvas.restore();
        mPaint.setStrokeWidth(paintStrokeWith);
    }

    /**
     * One number sets both the arc fill and the score text; postInvalidate lets a caller on any
     * thread request the redraw.
     */
    public void setProgress(int transactProgress) {
        rateEnd = transactProgress;
        mResultNum = String.valueOf(transactProgress);
        postInvalidate();
    }

    public void setText(String text) {
        mResultString = text;
        postInvalidate();
    }

    public void setValue(String value) {
        mTextValue = value;
        postInvalidate();
    }

}
