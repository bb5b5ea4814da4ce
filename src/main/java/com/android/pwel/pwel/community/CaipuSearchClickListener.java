/*
 * Handles a tap on the recipe-search banner. It stores the searched keyword in the application
 * object, then opens the search screen from the activity that owns the banner.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.search.SearchActivity;

class CaipuSearchClickListener implements View.OnClickListener {

final CaipuSearchResponseListener searchListener;
	CaipuSearchClickListener(CaipuSearchResponseListener listener) {
		this.searchListener = listener;
	}

	@Override
	public void onClick(View view) {
		PWApplication.getApplication().saveCaipu(searchListener.keyword);
		SearchActivity.launch(searchListener.activity);
	}
}
