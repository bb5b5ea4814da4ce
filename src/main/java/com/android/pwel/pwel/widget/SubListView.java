/*
 * Measures the list at the full height of all its rows, so the outer scrolling view moves it
 * together with the surrounding content.
 */
package com.android.pwel.pwel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView nested in another scrolling list: it is as tall as all its rows, so it never
 * scrolls by itself.
 */
public class SubListView extends ListView {

	public SubListView(Context context) {
		super(context);
	}

	public SubListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST limit makes ListView measure every row. Shifting right by 2 keeps the
		// value clear of the two mode bits at the top of a MeasureSpec.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
