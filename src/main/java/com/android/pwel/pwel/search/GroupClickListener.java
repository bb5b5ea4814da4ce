/*
 * Keeps search result groups open: set as the group click handler, it consumes every group tap so
 * the list never toggles a group.
 */
package com.android.pwel.pwel.search;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SearchResultFragment fragment;

    GroupClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consume the click so groups stay expanded.
        return true;
    }
}
