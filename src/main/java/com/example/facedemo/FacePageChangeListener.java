/*
 * Maps each pager position to a grid index and turns the pager back from the blank end pages.
 */
package com.example.facedemo;

import android.support.v4.view.ViewPager;

/**
 * Keeps currentPage and the dots in step with the pager. The blank pages at both ends are never
 * left showing: the pager goes back to the grid next to them.
 */
class FacePageChangeListener implements ViewPager.OnPageChangeListener
{
	final FaceRelativeLayout layout;

	FacePageChangeListener(FaceRelativeLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// Page 0 is blank, so grid i is at pager position i + 1.
		layout.currentPage = position - 1;
		layout.updateIndicator(position);
		// With two grids the pager has positions 0 to 3, and the last index of dotViews is taken
		// as the trailing blank page. Landing on 3 sets currentPage to 2 for a moment, then
		// setCurrentItem(2) calls this method again and sets it to 1; landing on 0 ends on
		// position 1 with currentPage 0.
		if (position == 0)
		{
			layout.viewPager.setCurrentItem(position + 1);
		} else if (position == layout.dotViews.size() - 1)
		{
			layout.viewPager.setCurrentItem(position - 1);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
}
