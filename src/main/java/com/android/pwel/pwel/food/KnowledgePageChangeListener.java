/*
 * Keeps the knowledge screen's current week in step with the pager and fetches that week each time
 * a page is selected.
 */
package com.android.pwel.pwel.food;

import android.support.v4.view.ViewPager;

/**
 * A week tab was chosen: that week becomes current and its knowledge is fetched.
 */
class KnowledgePageChangeListener implements ViewPager.OnPageChangeListener {

    final PregnancyKnowledgeActivity activity;

    KnowledgePageChangeListener(PregnancyKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // pages are 0-based, weeks 1-based
        activity.currentWeek = position + 1;
        activity.getPkData(activity.currentWeek);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
