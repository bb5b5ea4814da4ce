/*
 * Shows one month of date codes on a 7 by 6 UniformGridView. MonthCellAdapter turns each cell's
 * column and row into a date code through cellToCode. It then asks gridAdapter for a view, and
 * GridItemClickRelay carries clicks back to itemClickListener. cellToCode and pointOf are inverse
 * mappings built on the same first-cell instant, so the pager can find which page holds a day.
 * Both setters call refresh, so a new month or adapter shows at once.
 */
package com.android.pwel.pwel.widget.calendar;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * One month page: 7 columns (Sunday first) by 6 rows of day cells. Cell (0, 0) is the Sunday on
 * or before the first of the month, so the last days of the month before and the first days of
 * the month after fill the page.
 */
public class CalendarGridView extends UniformGridView {

    /**
     * A fixed 24-hour day in milliseconds; the cell arithmetic steps by it.
     */
    private static final long DAY_MILLIS = 24L * 3600 * 1000;

    /**
     * Told the date code of a clicked cell and whether it lies in the page's month.
     */
    public interface CalendarItemClickListener {
        void onItemClick(int code, boolean inMonth, View view);
    }

    /**
     * Gives the view of the cell showing the date code; convertView is that cell's earlier view,
     * or null.
     */
    public interface CalendarGridViewAdapter {
        View getView(int code, boolean inMonth, View convertView);
    }

    /**
     * The pager's cell factory, of the same form as CalendarGridViewAdapter.
     */
    public interface CalendarGridAdapter extends CalendarGridViewAdapter {
    }

    /**
     * These package fields are read by the cell adapter and the click relay each time they run, so
     * later changes through the setters take effect on the next refresh or click.
     */
    CalendarGridViewAdapter gridAdapter;
    /**
     * Set only through monthStartCode here, so it is always the first day of the shown month.
     */
    int monthCode;
    CalendarItemClickListener itemClickListener;

    public CalendarGridView(Context context) {
        this(context, null);
    }

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The page shows the current month until setMonthInt is called.
        monthCode = CalendarDateUtil.monthStartCode(CalendarDateUtil.todayCode());
        setOnGridItemClickListener(new GridItemClickRelay(this));
        setUniformGridViewAdapter(new MonthCellAdapter(this));
    }

    /**
     * Shows the month of the date code.
     */
    public void setMonthInt(int code) {
        // Any day code of a month gives the same page, because it is reduced to the month's first
        // day.
        monthCode = CalendarDateUtil.monthStartCode(code);
        refresh();
    }

    public void setOnCalendarGridViewItemClickListener(CalendarItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setCalendarGridViewAdapter(CalendarGridViewAdapter adapter) {
        gridAdapter = adapter;
        refresh();
    }

    /**
     * The date code in the cell at column and row of the page for monthCode's month.
     */
    public static int cellToCode(int monthCode, int column, int row) {
        // The offset in days is row * 7 + column; for example, row 1 and column 3 lie 10 days
        // after cell (0, 0).
        return CalendarDateUtil.millisToCode(firstCellMillis(monthCode) + (row * 7 + column) * DAY_MILLIS);
    }

    /**
     * The cell (x = column, y = row) showing code on the page for monthCode's month, or null when
     * the page does not show that day.
     */
    public static Point pointOf(int code, int monthCode) {
        // Dividing as a double and rounding absorbs a gap that is not a whole number of days, as
        // across a clock change, where plain long division could land one cell short.
        long days = Math.round((CalendarDateUtil.codeToMillis(code) - firstCellMillis(monthCode)) / (double) DAY_MILLIS);
        // 42 is 7 columns times 6 rows; any other offset is off the page.
        if (days < 0 || days >= 42) {
            return null;
        }
        // An offset of 10 days gives column 10 % 7 = 3 and row 10 / 7 = 1.
        return new Point((int) (days % 7), (int) (days / 7));
    }

    private static long firstCellMillis(int monthCode) {
        Calendar calendar = CalendarDateUtil.createCalendar();
        CalendarDateUtil.applyCodeToCalendar(calendar, CalendarDateUtil.monthStartCode(monthCode));
        // Back from the first of the month to the Sunday on or before it.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // A first that falls on a Wednesday gives 3, so cell (0, 0) is three days earlier.
        return calendar.getTimeInMillis() - dayOfWeek * DAY_MILLIS;
    }
}
