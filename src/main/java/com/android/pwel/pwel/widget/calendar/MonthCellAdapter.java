/*
 * Feeds UniformGridView the cells of its CalendarGridView's month. It turns each column and row
 * into a date code and asks that view's date adapter for the cell view. It also tells the date
 * adapter whether the day belongs to the page's month.
 */
package com.android.pwel.pwel.widget.calendar;

import android.view.View;

/**
 * Fixed grid of 7 columns by 6 rows, 42 cells per month page.
 */
class MonthCellAdapter implements UniformGridView.GridAdapter {
    /**
     * Fields of this view are read on each call, so a refresh after setMonthInt or after a new
     * date adapter picks up the change.
     */
    final CalendarGridView monthView;

    MonthCellAdapter(CalendarGridView monthView) {
        this.monthView = monthView;
    }

    @Override
    public int getHeightCount() {
        return 6;
    }

    @Override
    public View getView(int column, int row, UniformGridView gridView, View convertView) {
        View view;
        // Without a date adapter every cell view is null.
        if (this.monthView.gridAdapter != null) {
            int code = CalendarGridView.cellToCode(this.monthView.monthCode, column, row);
            // The inMonth flag lets the adapter mark the days that spill over from the months
            // before and after.
            view = this.monthView.gridAdapter.getView(code, CalendarDateUtil.isSameMonth(code, this.monthView.monthCode), convertView);
        } else {
            view = null;
        }

        return view;
    }

    @Override
    public int getWidthCount() {
        return 7;
    }
}
