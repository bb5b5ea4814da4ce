/*
 * Applies a loaded page to the fragment's list. The pull-to-refresh spinner stops and isSelf is
 * copied from the response. Non-empty results either replace the list or are placed in front of
 * it, depending on the fragment's mode.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.FreshPregantEntity;
import com.android.pwel.pwel.model.SameWeekYunshiModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;

import java.util.List;

class ReplaceListResponseHandler implements Response.Listener {

    final YunshiListFragment fragment;

    ReplaceListResponseHandler(YunshiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
             handleReplaceResult((FreshPregantEntity)response);
    }

    public void handleReplaceResult(FreshPregantEntity entity) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.isSelf = entity.getIs_self();
        List<SameWeekYunshiModel> yunshiList = entity.getYunshi_list();
        // A null or empty page leaves the list untouched and only shows a toast.
        if (yunshiList != null && yunshiList.size() > 0) {
            switch (fragment.getMode()) {
                // MODE_NONE and MODE_FAVORITE drop the old items entirely.
                case YunshiListFragment.MODE_NONE:
                    fragment.yunshiList.clear();
                    fragment.yunshiList.addAll(yunshiList);
                    break;
                case YunshiListFragment.MODE_FAVORITE:
                    // 这里是要替换数据
                    fragment.yunshiList.clear();
                    fragment.yunshiList.addAll(yunshiList);
                    break;
                default:
                    // Other modes prepend. With new items [c, d] and existing [a, b], the new list
                    // is extended first, giving [c, d, a, b].
                    yunshiList.addAll(fragment.yunshiList);
                    fragment.yunshiList.clear();
                    fragment.yunshiList.addAll(yunshiList);
                    fragment.updateTimeRange();
                    break;
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            AndTools.showToast(R.string.alert_nothing);
        }
    }
}
