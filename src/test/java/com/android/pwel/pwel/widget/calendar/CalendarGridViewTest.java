/*
 * Checks CalendarGridView's static mapping between a (column, row) cell and a date code on the
 * April 2015 page, with codes built by CalendarDateUtil.makeCode, and that pointOf undoes
 * cellToCode over all 6 × 7 = 42 cells.
 */
package com.android.pwel.pwel.widget.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The month page's cells: Sunday-first weeks starting on or before the 1st.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalendarGridViewTest {

    @Test
    public void cellsOfApril2015() {
        int april = CalendarDateUtil.makeCode(2015, 4, 1); // a Wednesday
        // April 1 is in column 3, so column 0 of row 0 is the Sunday three days earlier, March 29.
        assertEquals(CalendarDateUtil.makeCode(2015, 3, 29), CalendarGridView.cellToCode(april, 0, 0));
        assertEquals(april, CalendarGridView.cellToCode(april, 3, 0));
        // Rows begin on Sundays March 29, April 5, 12, 19 and 26, so Thursday April 30 is column
        // 4, row 4, and Saturday May 9 is the last cell, column 6, row 5.
        assertEquals(new Point(4, 4), CalendarGridView.pointOf(CalendarDateUtil.makeCode(2015, 4, 30), april));
        assertEquals(new Point(6, 5), CalendarGridView.pointOf(CalendarDateUtil.makeCode(2015, 5, 9), april));
        // May 10 would open a seventh row, so it is off the page and gives null.
        assertNull(CalendarGridView.pointOf(CalendarDateUtil.makeCode(2015, 5, 10), april));
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                int code = CalendarGridView.cellToCode(april, column, row);
                assertEquals(new Point(column, row), CalendarGridView.pointOf(code, april));
            }
        }
    }
}
