/*
 * Maps wheel indices to consecutive whole numbers between two bounds, both included.
 */
package com.android.pwel.pwel.wheel.adapters;

import android.content.Context;

/**
 * The whole numbers from min to max, one wheel item each: item 0 is min.
 */
public class NumericWheelAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		// Both bounds count, so 20..45 gives 45 - 20 + 1 = 26 items.
		return maxValue - minValue + 1;
	}

	/**
	 * The number of item index as text, e.g. index 8 of 20..45 gives "28".
	 */
	public CharSequence getItemText(int index) {
		// No range check is made, so an index past the last item still yields a number.
		return String.valueOf(minValue + index);
	}
}
