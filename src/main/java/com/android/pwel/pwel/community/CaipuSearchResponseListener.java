/*
 * Receives a search result for a keyword. When the result holds at least one recipe, it shows the
 * activity's recipe banner, labels it with the keyword plus a fixed suffix, and sets its tap
 * handler to a CaipuSearchClickListener. That handler reuses this listener's activity and keyword.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.model.SearchEnttiy;
import com.android.volley.Response;

class CaipuSearchResponseListener implements Response.Listener<SearchEnttiy> {

final CommunityCommentAvtivity activity;
final String keyword;
	CaipuSearchResponseListener(CommunityCommentAvtivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onResponse(SearchEnttiy model) {
		handleSearchResult(model);
	}

	public void handleSearchResult(SearchEnttiy model) {
		// An empty recipe list leaves the banner untouched, whatever state it was in before.
		if(model.getCaipu_list().size() >0){
			activity.CaipuSearch.setVisibility(View.VISIBLE);
			activity.caipu_content.setText(keyword + "菜谱的官方做法");
			activity.CaipuSearch.setOnClickListener(new CaipuSearchClickListener(this));
		}

	}
}
