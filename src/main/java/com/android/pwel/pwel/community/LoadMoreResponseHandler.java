/*
 * Applies a further page to YunshiListFragment. onResponse casts the Volley result to
 * FreshPregantEntity. handleListResult either appends the rows and restores the footer, or, on an
 * empty page, hides the footer and tips and shows the three no-data texts. Unlike
 * FirstPageResponseHandler it checks no status, so the rows are used whatever the status is.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.FreshPregantEntity;
import com.android.pwel.pwel.model.SameWeekYunshiModel;
import com.android.volley.Response;

import java.util.List;

class LoadMoreResponseHandler implements Response.Listener {

    final YunshiListFragment fragment;

    LoadMoreResponseHandler(YunshiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
             handleListResult((FreshPregantEntity)response);
    }

    public void handleListResult(FreshPregantEntity entity) {
        // Set before the size check, so an empty page still updates isSelf.
        fragment.isSelf = entity.getIs_self();
        List<SameWeekYunshiModel> yunshiList = entity.getYunshi_list();
        // An empty page counts as end of data: the footer is hidden and the no-data views are
        // shown.
        if (yunshiList.size() != 0) {
            // New rows are appended at the end. updateTimeRange runs afterwards, so it sees them.
            fragment.yunshiList.addAll(yunshiList);
            fragment.updateTimeRange();
            fragment.adapter.notifyDataSetChanged();
            fragment.loadMoreText.setVisibility(View.VISIBLE);
            // Restoring the load_more text reopens the gate that ListScrollLoadMoreListener checks
            // before it calls loadMore.
            fragment.loadMoreText.setText(R.string.load_more);
            fragment.tipsText.setVisibility(View.VISIBLE);
            // The progress indicator is hidden in both branches, so the loading state ends either
            // way.
            fragment.loadMoreProgress.setVisibility(View.GONE);
        } else {
            fragment.loadMoreText.setVisibility(View.GONE);
            fragment.tipsText.setVisibility(View.GONE);
            fragment.loadMoreProgress.setVisibility(View.GONE);
            // The three no-data texts are shown together, after the footer and tipsText have been
            // hidden.
            fragment.noDataText.setVisibility(View.VISIBLE);
            fragment.rightNoDataText.setVisibility(View.VISIBLE);
            fragment.leftNoDataText.setVisibility(View.VISIBLE);
        }
    }
}
