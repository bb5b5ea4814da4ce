/*
 * Wraps a caller-supplied CheckableActionModeCallback and forwards every ActionMode event to it,
 * adding bookkeeping on the AbsHListView it was built with. Long click is switched off while the
 * mode is active and switched back on when it ends. Ending the mode also clears the list's choices
 * and asks for a new layout. Unchecking the last item finishes the mode.
 */
package com.android.pwel.pwel.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public class ActionModeCallbackWrapper implements CheckableActionModeCallback {

	private AbsHListView listView;
	/**
	 * Every event is forwarded here without a null check, so setCallback must be called before the
	 * ActionMode starts.
	 */
	private CheckableActionModeCallback callback;

	public ActionModeCallbackWrapper(AbsHListView listView) {
		this.listView = listView;
	}

	/**
	 * Callback to listen for ActionMode lifecycle
	 * 
	 * @param callback
	 */
	public void setCallback(CheckableActionModeCallback callback) {
		this.callback = callback;
	}

	public boolean hasCallback() {
		return callback != null;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		boolean selected = callback.onCreateActionMode(mode, menu);
		// Long click is disabled only when the delegate returns true and the mode is actually
		// created.
		if (selected) {
			// Turn off long click while the ActionMode is active
			listView.setLongClickable(false);
		}
		return selected;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return callback.onPrepareActionMode(mode, menu);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return callback.onActionItemClicked(mode, item);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onDestroyActionMode(ActionMode mode) {
		callback.onDestroyActionMode(mode);
		// Clears the list's reference to this mode and its checked items, then marks the data
		// changed and records sync state before requesting layout, so the next layout pass runs
		// with no choices.
		listView.choiceActionMode = null;
		listView.clearChoices();
		listView.dataChanged = true;
		listView.rememberSyncState();
		listView.requestLayout();

		// Turn on long click
		listView.setLongClickable(true);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
		callback.onItemCheckedStateChanged(mode, position, id, checked);
		// The delegate sees the change first; if nothing is left checked, finish() ends the mode,
		// which leads to onDestroyActionMode.
		if (listView.getCheckedItemCount() == 0) {
			mode.finish();
		}

	}

}
