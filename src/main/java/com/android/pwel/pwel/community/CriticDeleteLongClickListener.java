/*
 * Handles a long press on one comment row: if that row's model has a deletable value of 1, it
 * vibrates for 50 ms and asks the activity to show its delete dialog for the row's position.
 */
package com.android.pwel.pwel.community;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.android.pwel.pwel.model.CommunityCriticListModel;

class CriticDeleteLongClickListener implements View.OnLongClickListener {
    final CommunityCommentAvtivity.CriticListAdapter adapter;
    final CommunityCriticListModel model;
    final int position;

    CriticDeleteLongClickListener(CommunityCommentAvtivity.CriticListAdapter adapter, CommunityCriticListModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public boolean onLongClick(android.view.View v) {
        // return true to consume the event
        if (model.getDeletable() == 1) {
            Vibrator vibrator = (Vibrator) adapter.activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
            adapter.activity.showDeleteDialog(position);
        }
        // Returns true in both cases, so every long press is consumed.
        return true;
    }
}
