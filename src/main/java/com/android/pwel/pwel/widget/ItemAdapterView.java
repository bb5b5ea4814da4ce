/*
 * Gives adapter-backed horizontal scrollers a common base. Subclasses own the adapter and build
 * the item views, while the base holds the single click listener. performItemClick passes it the
 * tapped view, that view's position and its id.
 */
package com.android.pwel.pwel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

/**
 * A horizontally scrolling view whose items come from an adapter, and which reports a tap on an
 * item to its ItemClickListener.
 */
public abstract class ItemAdapterView<T extends Adapter> extends HorizontalScrollView {

	/**
	 * Called when an item of the view has been clicked; position is the item's index in the
	 * adapter and id its adapter item id.
	 */
	public interface ItemClickListener {
		void onItemClick(ItemAdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * Only one listener is held at a time: setting another replaces it, and null turns item clicks
	 * off.
	 */
	private ItemClickListener itemClickListener;

	public ItemAdapterView(Context context) {
		super(context);
	}

	public ItemAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public void setOnItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Reports the click of the item view at position; false when no listener is set.
	 */
	public boolean performItemClick(View view, int position, long id) {
		if (itemClickListener != null) {
			// This view is passed as parent, so one listener can serve several such views and tell
			// them apart.
			itemClickListener.onItemClick(this, view, position, id);
			return true;
		}
		return false;
	}
}
