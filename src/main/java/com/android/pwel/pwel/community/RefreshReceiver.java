package com.android.pwel.pwel.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the attention tab on any broadcast it receives. Which broadcasts arrive depends on where
 * it is registered.
 */
class RefreshReceiver extends BroadcastReceiver {
    final CommunityFragment fragment;

    RefreshReceiver(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshAttentionTab();
    }
}
