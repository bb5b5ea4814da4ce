/*
 * Plain holder that pairs a group title with its list of SearchModel results. Both fields are
 * stored and returned exactly as given, with no checks and no copies.
 */
package com.android.pwel.pwel.model;

import java.util.List;

/**
 * A titled group of search results of one kind. The list is null until set.
 */
public class SearchGroupModel {
    private String title;
    private List<SearchModel> searchModelList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SearchModel> getSearchModelList() {
        return searchModelList;
    }

    public void setSearchModelList(List<SearchModel> searchModelList) {
        this.searchModelList = searchModelList;
    }
}
