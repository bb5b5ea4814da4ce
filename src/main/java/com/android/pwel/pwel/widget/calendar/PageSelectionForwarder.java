/*
 * Bridges the ViewPager's page events to the pager's CalendarPageChangeListener, turning each
 * selected position into the code of the month it shows.
 */
package com.android.pwel.pwel.widget.calendar;

import android.support.v4.view.ViewPager;

/**
 * Only page selection is reported, as a month code; the scroll callbacks do nothing.
 */
class PageSelectionForwarder implements ViewPager.OnPageChangeListener {
    /**
     * The pager whose pageChangeListener field is read.
     */
    final CalendarViewPager pager;

    PageSelectionForwarder(CalendarViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The listener is read on every selection, so it can be set or cleared at any time.
        if (this.pager.pageChangeListener != null) {
            // Position 12, for example, reports the month one year after the base month.
            this.pager.pageChangeListener.onPageChange(CalendarViewPager.positionToMonth(position));
        }
    }
}
