/*
 * Adapts the platform NumberPicker to a wheel interface. setViewAdapter turns an adapter's item
 * texts into the picker's displayed values over the index range 0 to count - 1. Changes from
 * scrolling and from setCurrentItem are both relayed to every OnWheelChangedListener, in the order
 * the listeners were added.
 */
package com.android.pwel.pwel.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.android.pwel.pwel.wheel.adapters.NumericWheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器: shows the items of its adapter on a scrolling wheel; the current item is an index
 * into the adapter.
 */
public class WheelView extends NumberPicker {

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The items are picked by scrolling only, never typed in.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		// Scrolling stops at the first and last item instead of wrapping round to the other end.
		setWrapSelectorWheel(false);
		// This takes the picker's single value-change slot, so outside code registers through
		// addChangingListener instead.
		super.setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				notifyChangingListeners(oldVal, newVal);
			}
		});
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		int count = adapter.getItemsCount();
		String[] texts = new String[count];
		for (int i = 0; i < count; i++) {
			// The texts are copied out once, so later changes to the adapter are not seen until
			// setViewAdapter is called again.
			texts[i] = adapter.getItemText(i).toString();
		}
		// The old texts must go before the range changes, or a larger range would outgrow them.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(count - 1);
		setDisplayedValues(texts);
	}

	/**
	 * The picker always shows the current item with one neighbour above and one below, so the
	 * count asked for is not applied.
	 */
	public void setVisibleItems(int count) {
	}

	/**
	 * Shows item index; the changing listeners hear of it as of a scroll.
	 */
	public void setCurrentItem(int index) {
		int old = getValue();
		setValue(index);
		// setValue clamps the index to the range and does not call the platform listener, so the
		// listeners are told here, and only when the shown item really moved.
		if (getValue() != old) {
			notifyChangingListeners(old, getValue());
		}
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}
}
