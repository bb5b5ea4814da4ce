/*
 * Builds every adapter item into one horizontal LinearLayout, the only child of the scroll view.
 * Each rebuild, whether from setAdapter or from the observer, walks the adapter in order. It
 * reuses the view that sat at the same index, swaps in whatever the adapter returns and trims
 * leftover views. Each item's click is routed through performItemClick with its position.
 */
package com.android.pwel.pwel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向的列表: every item of the adapter is laid out in one horizontal row that scrolls sideways.
 * The row is rebuilt whenever the adapter reports a change.
 */
public class HListView extends ItemAdapterView<ListAdapter> {

	private final LinearLayout itemLayout;
	private ListAdapter adapter;
	/**
	 * A change and an invalidation both rebuild the row the same way.
	 */
	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}

		@Override
		public void onInvalidated() {
			fillItems();
		}
	};

	public HListView(Context context) {
		this(context, null);
	}

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		itemLayout = new LinearLayout(context);
		itemLayout.setOrientation(LinearLayout.HORIZONTAL);
		// HorizontalScrollView takes only one direct child. The row wraps its width so it can grow
		// wider than the screen and scroll.
		addView(itemLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		// The observer leaves the old adapter first, so an adapter that has been replaced can no
		// longer rebuild this view.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataSetObserver);
		}
		adapter = listAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		fillItems();
	}

	/**
	 * Asks the adapter for every item view, handing back the view shown before at the same place
	 * for reuse, and gives each one a click that reports its position.
	 */
	private void fillItems() {
		// A null adapter gives a count of 0, which removes every item view below.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Positions past the current child count have no earlier view, so the adapter is
			// handed null there and must make a new one.
			View old = i < itemLayout.getChildCount() ? itemLayout.getChildAt(i) : null;
			View item = adapter.getView(i, old, itemLayout);
			// When the adapter returns a different view, it takes the old one's slot at index i,
			// so the row stays in adapter order.
			if (item != old) {
				if (old != null) {
					itemLayout.removeViewAt(i);
				}
				itemLayout.addView(item, i);
			}
			// The listener is replaced on every rebuild, so the position it captures always
			// matches the current order.
			final int position = i;
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The id is asked of the adapter at click time, not when the row was filled.
					performItemClick(v, position, adapter.getItemId(position));
				}
			});
		}
		// Views left over from a longer list are dropped from the end. For example, 5 old views
		// and 3 items removes the views at indices 3 and 4.
		while (itemLayout.getChildCount() > count) {
			itemLayout.removeViewAt(count);
		}
	}
}
