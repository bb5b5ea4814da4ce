/*
 * Clicking a message cancels its notice and passes the real id, so a successful reply opens its
 * comment screen; the row is dropped locally.
 */
package com.android.pwel.pwel.message;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.pwel.pwel.model.MineMessageListModel;

/* Package-private */ class ItemClickListener implements AdapterView.OnItemClickListener {
    final MineMessageFragment fragment;

    ItemClickListener(MineMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.yunshiId = ((MineMessageListModel) this.fragment.messages.get(position)).getYunshi_id();
        // The field must be set first, since cancelNotice sends this.yunshiId rather than its
        // argument.
        this.fragment.cancelNotice(0, this.fragment.yunshiId);
        Log.e("ghjpp", "" + this.fragment.yunshiId);
        this.fragment.messages.remove(position);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
