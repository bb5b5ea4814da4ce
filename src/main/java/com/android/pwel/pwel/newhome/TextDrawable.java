/*
 * Renders one string as a Drawable. The Paint is set up once in the constructor, and each draw
 * recomputes the text size from the current bounds, so one instance scales to whatever bounds it
 * is given. Alpha and colour filter go to the same Paint, and each change asks for a redraw.
 */
package com.android.pwel.pwel.newhome;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws one line of text centred in its bounds, sized to a quarter of their height and shrunk to
 * fit their width.
 */
public class TextDrawable extends Drawable {
    private final String mText;
    private final Paint mPaint;

    public TextDrawable(String text) {
        // Null becomes empty text, so measureText and drawText never receive null.
        mText = text == null ? "" : text;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Empty bounds leave nothing to draw into, so sizing and drawing are skipped.
        if (bounds.isEmpty()) {
            return;
        }
        float textSize = bounds.height() / 4f;
        mPaint.setTextSize(textSize);
        float textWidth = mPaint.measureText(mText);
        float maxWidth = bounds.width() * 0.8f;
        // Shrinks in proportion; e.g. height 200 gives size 50, and text that measures 200 wide in
        // bounds 150 wide (limit 120) drops to 50 * 120 / 200 = 30.
        if (textWidth > maxWidth) {
            mPaint.setTextSize(textSize * maxWidth / textWidth);
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The baseline that puts the middle of the glyphs on the centre line.
        float baseline = bounds.exactCenterY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(mText, bounds.exactCenterX(), baseline, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because anti-aliased text leaves most of its pixels clear.
        return PixelFormat.TRANSLUCENT;
    }
}
