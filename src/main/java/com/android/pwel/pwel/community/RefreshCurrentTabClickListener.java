/*
 * On click, reloads the list on the tab the fragment currently shows, using the pager adapter's
 * cached fragment for that tab.
 */
package com.android.pwel.pwel.community;

import android.support.v4.app.Fragment;
import android.view.View;

class RefreshCurrentTabClickListener implements View.OnClickListener {
    final CommunityFragment fragment;

    RefreshCurrentTabClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        Fragment page = fragment.pagerAdapter.getCachedFragment(fragment.currentTab);
        // Skips the refresh when no page is cached for the tab or the page is detached.
        if (page != null && !page.isDetached()) {
            ((YunshiListFragment) page).refreshList();
        }
    }
}
