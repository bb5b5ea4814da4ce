/*
 * Receives page changes from the cook book pager but reacts to none of them: all three callbacks
 * are empty, and the activity it holds is never used.
 */
package com.android.pwel.pwel.food;

import android.support.v4.view.ViewPager;

class CookBookPageChangeListener implements ViewPager.OnPageChangeListener {

    final CookBookActivity activity;

    CookBookPageChangeListener(CookBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
