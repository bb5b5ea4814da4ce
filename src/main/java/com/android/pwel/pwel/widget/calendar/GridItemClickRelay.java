/*
 * Converts a cell click in a month grid into a date code with CalendarGridView.cellToCode and
 * passes it on, with a flag that is true only when that code lies in the grid's own month.
 */
package com.android.pwel.pwel.widget.calendar;

import android.view.View;

class GridItemClickRelay implements UniformGridView.GridItemClickListener {
    final CalendarGridView monthView;

    GridItemClickRelay(CalendarGridView monthView) {
        this.monthView = monthView;
    }

    @Override
    public void onGridItemClick(int column, int row, UniformGridView gridView, View cell) {
        if (this.monthView.itemClickListener != null) {
            int code = CalendarGridView.cellToCode(this.monthView.monthCode, column, row);
            this.monthView.itemClickListener.onItemClick(code, CalendarDateUtil.isSameMonth(code, this.monthView.monthCode), cell);
        }
    }
}
