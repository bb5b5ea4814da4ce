/*
 * A FrameLayout that lets one listener look at every touch first. The interrupt listener is
 * consulted in onInterceptTouchEvent on each event until it claims the gesture. If it never does,
 * the frame's default interception applies and the children keep the touch.
 */
package com.android.pwel.pwel.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A container whose interrupt listener sees every touch before the children do. Once the
 * listener answers true, the gesture is taken from the children and goes to this view's own
 * touch listener.
 */
public class InterruptTouchView extends FrameLayout {

    /**
     * A single listener, replaced by each call to the setter; null turns the check off.
     */
    private View.OnTouchListener interruptTouchListener;

    public InterruptTouchView(Context context) {
        super(context);
    }

    public InterruptTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterruptTouchListener(View.OnTouchListener listener) {
        interruptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener is given this container, not the touched child. Returning true makes the
        // framework cancel the gesture for the children and deliver the rest of it here.
        if (interruptTouchListener != null && interruptTouchListener.onTouch(this, ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
