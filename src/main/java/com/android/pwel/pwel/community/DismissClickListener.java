/*
 * Dialog button handler that closes the dialog it was clicked in, whichever button was pressed.
 */
package com.android.pwel.pwel.community;

import android.content.DialogInterface;

/**
 * Click listener used to dismiss the dialog.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    private final CollectProfileFragment fragment;

    DismissClickListener(CollectProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
