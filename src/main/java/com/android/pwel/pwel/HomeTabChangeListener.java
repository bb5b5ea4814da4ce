package com.android.pwel.pwel;

import android.widget.TabHost;

/**
 * Handles tab selection changes in the home activity.
 *
 * When a tab is selected, lets HomeActivity refresh its tabs.
 */
class HomeTabChangeListener implements TabHost.OnTabChangeListener {

    final HomeActivity activity;

    HomeTabChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // tabId is ignored; every change hands the whole tabHost to updateTab.
        activity.updateTab(activity.tabHost);
    }
}
