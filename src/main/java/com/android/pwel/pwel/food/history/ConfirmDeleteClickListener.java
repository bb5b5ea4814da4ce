/*
 * Positive button of a delete-confirmation dialog: runs the supplied callback's onConfirm and then
 * dismisses the dialog.
 */
package com.android.pwel.pwel.food.history;

import android.content.DialogInterface;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final FoodCategoryFragment fragment;
    final FoodCategoryFragment.ConfirmCallback callback;

    ConfirmDeleteClickListener(FoodCategoryFragment fragment, FoodCategoryFragment.ConfirmCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback runs before dismiss, so the removal starts while the dialog is still
        // showing.
        callback.onConfirm();
        dialog.dismiss();
    }
}
