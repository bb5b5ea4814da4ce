/*
 * Measures the grid at the full height of all its rows, so a parent scroll view scrolls it along
 * with the rest of the page.
 */
package com.android.pwel.pwel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView inside a scrolling page: it is as tall as all its rows, so it never scrolls by
 * itself.
 */
public class SubGridView extends GridView {

	public SubGridView(Context context) {
		super(context);
	}

	public SubGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large limit lets GridView size itself to every row. The shift keeps
		// that limit within the size bits, because MeasureSpec holds the mode in the top two bits.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
