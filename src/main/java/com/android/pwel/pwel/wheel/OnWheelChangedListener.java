package com.android.pwel.pwel.wheel;

/**
 * Told whenever the current item of a WheelView changes, by scrolling or by setCurrentItem.
 */
public interface OnWheelChangedListener {
	/**
	 * @param wheel    the wheel whose item changed
	 * @param oldValue the index of the item shown before
	 * @param newValue the index of the item shown now
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
