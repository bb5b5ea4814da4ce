/*
 * Replaces the activity's tag list with the tags from a successful response, then refreshes both
 * the pager adapter and its indicator and moves back to the first tab.
 */
package com.android.pwel.pwel.food;

import com.android.pwel.pwel.model.CookBookTagModel;

import java.util.ArrayList;
import java.util.List;

class CookBookTagResponseListener implements com.android.volley.Response.Listener<CookBookTagModel> {

    final CookBookActivity activity;

    CookBookTagResponseListener(CookBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(CookBookTagModel response) {
        handleTags(response);
    }

    public void handleTags(CookBookTagModel response) {
        List<String> tag_list = new ArrayList<>();
        if (response.getStatus() == 0) {
            tag_list = response.getCaipu_tag_list();
            // An empty tag list keeps the old tags and the current tab rather than clearing the
            // pager; a nonzero status does the same.
            if (tag_list.size() > 0) {
                activity.mTagList.clear();
                activity.mTagList.addAll(tag_list);
                activity.mAdapter.notifyDataSetChanged();
                activity.mIndicator.notifyDataSetChanged();
                activity.mIndicator.setCurrentItem(0);
            }
        }

    }
}
