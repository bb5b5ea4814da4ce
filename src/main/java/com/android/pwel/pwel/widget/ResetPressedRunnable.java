/*
 * Runnable that sets the list's touchMode to -1 and clears the pressed state of the child and the
 * list. It then runs the stored press action only when the list's dataChanged flag is false.
 */
package com.android.pwel.pwel.widget;

import android.view.View;

class ResetPressedRunnable implements Runnable {
	final AbsHListView listView;
	final View childView;
	final AbsHListView.ItemPressAction pressAction;

	ResetPressedRunnable(AbsHListView listView, View child, AbsHListView.ItemPressAction action) {
		this.listView = listView;
		childView = child;
		pressAction = action;
	}

	@Override
	public void run() {
		listView.touchMode = -1;
		childView.setPressed(false);
		listView.setPressed(false);
		if (!listView.dataChanged) {
			pressAction.run();
		}
	}
}
