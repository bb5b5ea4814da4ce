/*
 * Passes the search reply to the fragment: the Volley response object is cast to SearchEnttiy and
 * handed to showResults, which rebuilds the groups.
 */
package com.android.pwel.pwel.search;

import com.android.pwel.pwel.model.SearchEnttiy;
import com.android.volley.Response;

class SearchResponseListener implements Response.Listener {
    final SearchResultFragment fragment;

    SearchResponseListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object data) {
        onSearchResults((SearchEnttiy) data);
    }
    
    public void onSearchResults(SearchEnttiy result) {
        fragment.showResults(result);
    }

}
