/*
 * Relays date clicks from a month grid to the listener set on the pager, so one listener serves
 * the grids. When no listener is set, the click is dropped.
 */
package com.android.pwel.pwel.widget.calendar;

import android.view.View;

class MonthItemClickForwarder implements CalendarGridView.CalendarItemClickListener {
    final CalendarViewPager pager;

    MonthItemClickForwarder(CalendarViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onItemClick(int code, boolean inMonth, View view) {
        if (this.pager.monthItemClickListener != null) {
            this.pager.monthItemClickListener.onItemClick(code, inMonth, view);
        }
    }
}
