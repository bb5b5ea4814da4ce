/*
 * Builds a round image button with the app's circular background, keeping any background the
 * layout sets.
 */
package com.android.pwel.pwel.floatingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.android.pwel.pwel.R;

/**
 * 悬浮按钮: a round image button; its icon comes from android:src.
 */
public class FloatingActionButton extends ImageButton {

	public FloatingActionButton(Context context) {
		// Passes a null attribute set, so a button made in code always takes fab_bg.
		this(context, null);
	}

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		// Round unless the layout gives a background of its own.
		if (getBackground() == null) {
			setBackgroundResource(R.drawable.fab_bg);
		}
	}
}
