/*
 * Dialog button handler that only dismisses the dialog, leaving the list and any pending delete
 * untouched.
 */
package com.android.pwel.pwel.food.history;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final FoodCategoryFragment fragment;

    DismissDialogListener(FoodCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
