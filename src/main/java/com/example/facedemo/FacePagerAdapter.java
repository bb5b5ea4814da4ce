/*
 * Serves a fixed list of views as pages: a position's view is added to the pager when needed and
 * removed when it scrolls out, while the list keeps it for later.
 */
package com.example.facedemo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 表情页适配器: shows the given page views as they are.
 */
public class FacePagerAdapter extends PagerAdapter
{
	/**
	 * The caller's own list, not a copy; its size is the page count.
	 */
	private ArrayList<View> pages;

	public FacePagerAdapter(ArrayList<View> pages)
	{
		this.pages = pages;
	}

	@Override
	public int getCount()
	{
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the page view itself, so identity is the whole match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// The view stays in pages, so the same view can be added again when its position comes
		// back.
		container.removeView(pages.get(position));
	}
}
