package com.android.pwel.pwel.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;

/**
 * An {@link ActionMode.Callback} that also listens for item checked state
 * changes.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public interface CheckableActionModeCallback extends ActionMode.Callback {
	/**
	 * Called while the mode is active whenever an item's checked state changes; position and id
	 * identify the item.
	 */
	void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
}
