/*
 * A ViewPager of month pages, where the page index counts months from CalendarDateUtil.BASE_DATE.
 * positionToMonth and positionOf convert between index and month code. The pager owns the
 * listeners that every month view shares. Its fixed forwarders are given to each page, and the
 * client's factory and click listener sit in fields the forwarders read when called. Because of
 * this, setting them later still reaches pages already built, and refreshDate or
 * setCalendarGridViewAdapter rebuilds the pages that are attached.
 */
package com.android.pwel.pwel.widget.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Pages of months, one CalendarGridView each. Position 0 is the month of
 * CalendarDateUtil.BASE_DATE (January 1970) and every next position the month after.
 */
public class CalendarViewPager extends ViewPager {

    /**
     * Told the first-day code of the month a page selection shows.
     */
    public interface CalendarPageChangeListener {
        void onPageChange(int monthCode);
    }

    /**
     * Read on every page selection by PageSelectionForwarder; null means selections are not
     * reported.
     */
    CalendarPageChangeListener pageChangeListener;
    /**
     * Month views taken off the pager, kept for the next page to reuse.
     */
    final Queue<CalendarGridView> recycledViews = new LinkedList<CalendarGridView>();
    int horizontalLayoutMode;
    int verticalLayoutMode;
    float horizontalSpaceProportion;
    float verticalSpaceProportion;
    int horizontalSpace;
    int verticalSpace;
    int itemWidth;
    int itemHeight;
    /**
     * Given to every month view; they forward clicks and cell creation to the two listeners
     * below, which may be set later.
     */
    final CalendarGridView.CalendarItemClickListener gridItemClickListener = new MonthItemClickForwarder(this);
    final CalendarGridView.CalendarGridViewAdapter gridAdapter = new MonthViewForwarder(this);
    /**
     * The client's listener and cell factory. They are only stored here, and the forwarders above
     * read them.
     */
    CalendarGridView.CalendarItemClickListener monthItemClickListener;
    CalendarGridView.CalendarGridAdapter monthViewFactory;
    private boolean touchDisabled;

    public CalendarViewPager(Context context) {
        this(context, null);
    }

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pages come from a CalendarPagerAdapter, which is given this pager.
        setAdapter(new CalendarPagerAdapter(this));
        addOnPageChangeListener(new PageSelectionForwarder(this));
    }

    /**
     * The first-day code of the month shown at position.
     */
    public static int positionToMonth(int position) {
        // Position 12, for example, is the same month one year after the base month.
        return CalendarDateUtil.addMonths(CalendarDateUtil.BASE_DATE, position);
    }

    /**
     * The position of the page showing the month of code.
     */
    public static int positionOf(int code) {
        // The inverse of positionToMonth. The argument order is the code first, then the base.
        return CalendarDateUtil.monthsBetween(code, CalendarDateUtil.BASE_DATE);
    }

    public void setCurrentPage(int position, boolean smooth) {
        setCurrentItem(position, smooth);
    }

    /**
     * Asks again for the cells of every page on show that holds the day code.
     */
    public void refreshDate(int code) {
        // Only the pages the pager has attached are checked; months not attached are not touched
        // here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarGridView) {
                CalendarGridView monthView = (CalendarGridView) child;
                // pointOf also finds a day that spills onto a neighbouring month's page, so each
                // page showing it is refreshed.
                if (CalendarGridView.pointOf(code, monthView.monthCode) != null) {
                    monthView.refresh();
                }
            }
        }
    }

    public void setCalendarGridViewAdapter(CalendarGridView.CalendarGridAdapter adapter) {
        monthViewFactory = adapter;
        // Attached pages are rebuilt at once, so they ask the new factory for their cells.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarGridView) {
                ((CalendarGridView) child).refresh();
            }
        }
    }

    public void setOnCalendarGridViewItemClickListener(CalendarGridView.CalendarItemClickListener listener) {
        monthItemClickListener = listener;
    }

    public void setOnCalendarPageChangeListener(CalendarPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * While disabled, the pages cannot be swiped.
     */
    public void setTouchDisabled(boolean disabled) {
        touchDisabled = disabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and below keeps the pager from taking a swipe, while the day cells
        // still receive their touches.
        return !touchDisabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !touchDisabled && super.onTouchEvent(ev);
    }
}
