/*
 * Links YunshiListFragment's confirm dialog to deleteYunshi. Confirm passes on the position fixed
 * at construction, and cancel does nothing, so the list stays as it was.
 */
package com.android.pwel.pwel.community;

/**
 * Confirm callback for a delete dialog; it deletes the row at the position captured here.
 */
class DeleteYunshiCallback implements YunshiListFragment.DialogCallback {

    final YunshiListFragment fragment;
    final int position;

    DeleteYunshiCallback(YunshiListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        fragment.deleteYunshi(position);
    }

    @Override
    public void onCancel() {

    }
}
