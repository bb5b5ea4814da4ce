/*
 * Supplies the calendar pager with one month grid per position, out of a fixed range of 200000
 * positions that CalendarViewPager.positionToMonth maps to months. destroyItem queues removed
 * grids in the pager's recycledViews. instantiateItem reuses a grid from that queue and creates a
 * new one only when the queue is empty.
 */
package com.android.pwel.pwel.widget.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class CalendarPagerAdapter extends PagerAdapter {
    final CalendarViewPager pager;

    CalendarPagerAdapter(CalendarViewPager pager) {
        this.pager = pager;
    }

    @Override
    public int getCount() {
        return 200000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarGridView monthView;
        if (this.pager.recycledViews.size() <= 0) {
            monthView = new CalendarGridView(this.pager.getContext());
            monthView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Layout and listener settings are copied from the pager only when a grid is created.
            // A recycled grid keeps what it was given then, and only its month is changed.
            monthView.setHorizontalLayoutMode(this.pager.horizontalLayoutMode);
            monthView.setVerticalLayoutMode(this.pager.verticalLayoutMode);
            monthView.setHorizontalSpaceProportion(this.pager.horizontalSpaceProportion);
            monthView.setVerticalSpaceProportion(this.pager.verticalSpaceProportion);
            monthView.setHorizontalSpace(this.pager.horizontalSpace);
            monthView.setVerticalSpace(this.pager.verticalSpace);
            monthView.setItemWidth(this.pager.itemWidth);
            monthView.setItemHeight(this.pager.itemHeight);
            monthView.setMonthInt(CalendarViewPager.positionToMonth(position));
            monthView.setOnCalendarGridViewItemClickListener(this.pager.gridItemClickListener);
            monthView.setCalendarGridViewAdapter(this.pager.gridAdapter);
        } else {
            monthView = this.pager.recycledViews.remove();
            monthView.setMonthInt(CalendarViewPager.positionToMonth(position));
        }

        container.addView(monthView);
        return monthView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the grid itself as the page key, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Anything other than a CalendarGridView is neither removed nor recycled.
        if ((object != null) && ((object instanceof CalendarGridView))) {
            CalendarGridView monthView = ((CalendarGridView) object);
            container.removeView(monthView);
            this.pager.recycledViews.add(monthView);
        }
    }
}
