/*
 * Confirmation callback that removes the row at the position captured when it was built;
 * cancelling does nothing.
 */
package com.android.pwel.pwel.food.history;

class DeleteItemCallback implements FoodCategoryFragment.ConfirmCallback {
    final FoodCategoryFragment fragment;
    final int position;

    DeleteItemCallback(FoodCategoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        fragment.removeItem(position);
    }

    @Override
    public void onCancel() {
    }
}
