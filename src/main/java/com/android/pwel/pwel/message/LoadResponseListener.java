/*
 * Applies a page of messages to the fragment. Page 1 replaces the list and later pages append, and
 * the footer switches between load more and the no-data labels.
 */
package com.android.pwel.pwel.message;

import android.view.View;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.MineMessageListModel;
import com.android.pwel.pwel.model.MineMessageModel;
import com.android.volley.Response;

import java.util.List;

/* Package-private */ class LoadResponseListener implements Response.Listener {
    final MineMessageFragment fragment;

    LoadResponseListener(MineMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((MineMessageModel) response);
    }

    public void handleResponse(MineMessageModel model) {
        this.fragment.refreshLayout.setRefreshing(false);
        // A non-zero status only stops the refresh spinner; the list and footer stay as
        // loadMessages left them.
        if (model.getStatus() == 0) {
            List<MineMessageListModel> list = model.getYunshi_list();
            if (list != null) {
                // currentPage is 1 here for the first load or a refresh, so old rows are dropped
                // before the new page is added.
                if (this.fragment.currentPage <= 1) {
                    this.fragment.messages.clear();
                }
            }

            if (list != null && list.size() > 0) {
                // The clear-all button is wired only once some messages have arrived.
                this.fragment.setupRightButton();
                this.fragment.messages.addAll(list);
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.loadMoreText.setVisibility(View.VISIBLE);
                this.fragment.loadMoreText.setText(R.string.load_more);
                this.fragment.tipsText.setVisibility(View.VISIBLE);
                this.fragment.progressBar.setVisibility(View.GONE);
            } else {
                this.fragment.loadMoreText.setVisibility(View.GONE);
                this.fragment.tipsText.setVisibility(View.GONE);
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.noDataText.setVisibility(View.VISIBLE);
                this.fragment.rightNoDataText.setVisibility(View.VISIBLE);
                this.fragment.leftNoDataText.setVisibility(View.VISIBLE);
            }
        }

    }
}
