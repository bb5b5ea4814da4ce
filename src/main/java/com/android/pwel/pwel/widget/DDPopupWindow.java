/*
 * Passes the context straight to PopupWindow and adds no behaviour of its own.
 */
package com.android.pwel.pwel.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Base of the app's popup windows; the subclass sets content and window modes.
 */
public class DDPopupWindow extends PopupWindow {

	public DDPopupWindow(Context context) {
		super(context);
	}
}
