/*
 * Handles the delete button on one message row: cancels that notice on the server and removes the
 * row from the local list at once.
 */
package com.android.pwel.pwel.message;

import android.view.View;

import com.android.pwel.pwel.model.MineMessageListModel;

/* Package-private */ class DeleteClickListener implements View.OnClickListener {
    final int position;
    final MineMessageFragment.MessageAdapter adapter;

    DeleteClickListener(MineMessageFragment.MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MineMessageListModel model = (MineMessageListModel) this.adapter.fragment.messages.get(this.position);
        this.adapter.fragment.yunshiId = model.getYunshi_id();
        // -1L means a successful reply opens no comment screen; the id actually sent is the
        // fragment field set just above.
        this.adapter.fragment.cancelNotice(0, -1L);
        this.adapter.fragment.messages.remove(this.position);
        this.adapter.fragment.adapter.notifyDataSetChanged();
    }
}
