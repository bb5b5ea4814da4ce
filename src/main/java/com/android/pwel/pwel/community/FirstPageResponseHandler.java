/*
 * Applies the first page of the post list to YunshiListFragment. onResponse casts the Volley
 * result to FreshPregantEntity. handleFirstPageResult then copies is_self and, if rows came back,
 * replaces the fragment's rows with them. Unlike LoadMoreResponseHandler it replaces rows instead
 * of appending them, so a refresh shows only the new first page.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.model.FreshPregantEntity;
import com.android.pwel.pwel.model.SameWeekYunshiModel;
import com.android.volley.Response;

import java.util.List;

class FirstPageResponseHandler implements Response.Listener {

    final YunshiListFragment fragment;

    FirstPageResponseHandler(YunshiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
             handleFirstPageResult((FreshPregantEntity)response);
    }

    public void handleFirstPageResult(FreshPregantEntity entity) {
        // Only status 0 touches the data. Other statuses fall through to stopping the spinner.
        if (entity.getStatus() == 0) {
            fragment.isSelf = entity.getIs_self();
            List<SameWeekYunshiModel> yunshiList = entity.getYunshi_list();
            // An empty or null list keeps the current rows instead of clearing them.
            if (yunshiList != null && yunshiList.size() > 0) {
                // clear followed by addAll reuses the fragment's list object instead of assigning
                // a new one, so anything holding that list sees the new rows.
                fragment.yunshiList.clear();
                fragment.yunshiList.addAll(yunshiList);
                // Runs after the rows are replaced so the time range comes from the new page;
                // notifyDataSetChanged comes last so the list redraws with both.
                fragment.updateTimeRange();
                fragment.adapter.notifyDataSetChanged();
            } else {
                // Every mode breaks at once, so an empty first page changes nothing apart from
                // isSelf.
                switch (fragment.getMode()) {
                    case YunshiListFragment.MODE_NONE:
                        break;
                    case YunshiListFragment.MODE_SAME_WEEK:
                        break;
                    case YunshiListFragment.MODE_NEARBY:
                        break;
                    case YunshiListFragment.MODE_FAVORITE:
                        break;
                }
            }
        }
        // Runs on every response, whatever the status, so the pull-to-refresh indicator is always
        // turned off.
        fragment.refreshLayout.setRefreshing(false);
    }
}
