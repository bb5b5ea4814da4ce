/*
 * Recolors a single ColorDrawable in place on each animator frame and sets it as the target view's
 * background. The animator must produce Integer values, because each update casts getAnimatedValue
 * to Integer.
 */
package com.android.pwel.pwel;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Updates the view's background color on each animation frame.
 */
final class ColorAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final int color;
    final View view;
    ColorDrawable drawable;

    ColorAnimationListener(int fromColor, View targetView) {
        color = fromColor;
        view = targetView;
        // The drawable is built once here and reused on every frame, so frames only change its
        // color.
        drawable = new ColorDrawable(color);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int newColor = ((Integer) animator.getAnimatedValue()).intValue();
        drawable.setColor(newColor);
        view.setBackgroundDrawable(drawable);
    }
}
