/*
 * Dialog button handler that runs a confirm action supplied with the fragment and then closes the
 * dialog.
 */
package com.android.pwel.pwel.community;

import android.content.DialogInterface;

/**
 * Runs the confirm action and dismisses the dialog.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final CollectProfileFragment fragment;
    private final CollectProfileFragment.ConfirmListener action;

    ConfirmClickListener(CollectProfileFragment fragment, CollectProfileFragment.ConfirmListener action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The action runs first; if it throws, the dialog is not dismissed.
        action.onConfirm();
        dialog.dismiss();
    }
}
