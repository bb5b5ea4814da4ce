/*
 * Binds one list position to CollectProfileFragment's confirm dialog: confirm passes that position
 * to confirmDelete, and cancel returns with no change.
 */
package com.android.pwel.pwel.community;

/**
 * Triggers the {@link CollectProfileFragment#confirmDelete(int)} call after confirmation.
 */
class DeleteCollectCallback implements CollectProfileFragment.ConfirmListener {
    private final CollectProfileFragment fragment;
    /**
     * Captured when the callback is created; confirm passes this index even if the rows have
     * changed since.
     */
    private final int position;

    DeleteCollectCallback(CollectProfileFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onCancel() {
        return;
    }

    @Override
    public void onConfirm() {
        fragment.confirmDelete(position);
    }
}
