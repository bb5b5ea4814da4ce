/*
 * Click handler for one row's delete control. It asks CollectProfileFragment to show the delete
 * dialog for the row index given at construction, which starts the confirm path.
 */
package com.android.pwel.pwel.community;

import android.view.View;

/**
 * Passes the stored position to the fragment on click.
 */
class DeleteCollectClickListener implements View.OnClickListener {
    private final CollectProfileFragment fragment;
    private final int position;

    /**
     * The position is fixed at construction, so each row needs its own listener instance.
     */
    DeleteCollectClickListener(CollectProfileFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        fragment.showDeleteDialog(position);
    }
}
