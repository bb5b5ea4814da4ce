/*
 * Lets month grids get cell views from the factory set on the pager, passing the date code, the
 * in-month flag and the recyclable view through unchanged. It returns null when no factory is set.
 */
package com.android.pwel.pwel.widget.calendar;

import android.view.View;

class MonthViewForwarder implements CalendarGridView.CalendarGridViewAdapter {
    final CalendarViewPager pager;

    MonthViewForwarder(CalendarViewPager pager) {
        this.pager = pager;
    }

    @Override
    public View getView(int code, boolean inMonth, View convertView) {
        View view;
        if (this.pager.monthViewFactory != null) {
            view = this.pager.monthViewFactory.getView(code, inMonth, convertView);
        } else {
            view = null;
        }

        return view;
    }
}
