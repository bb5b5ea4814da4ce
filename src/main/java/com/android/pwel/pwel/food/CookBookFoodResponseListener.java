/*
 * Applies one page of recipe results to the fragment's list and footer. Status 0 means success:
 * page 1 or lower starts the list afresh, later pages append, and the footer switches between load
 * more and no data. Any other status rolls the page number back, as a network error does.
 */
package com.android.pwel.pwel.food;

import com.android.pwel.pwel.model.CookBookFoodListModel;
import com.android.pwel.pwel.model.CookBookFoodModel;

import java.util.List;

class CookBookFoodResponseListener implements com.android.volley.Response.Listener<CookBookFoodListModel> {

    final CookBookListFragment fragment;

    CookBookFoodResponseListener(CookBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(CookBookFoodListModel response) {
        handleFoodList(response);
    }

    public void handleFoodList(CookBookFoodListModel response) {
        fragment.refreshLayout.setRefreshing(false);
        if (response.getStatus() == 0) {
            // A page number of 1 or below means a fresh load, so the old rows are dropped before
            // the new ones are added; for page 3 the rows of pages 1 and 2 stay.
            if (fragment.pageNumber <= 1) {
                fragment.cookBooks.clear();
                fragment.cookBookAdapter.notifyDataSetChanged();
            }
            List<CookBookFoodModel> list = response.getCaipu_list();
            if (list != null && list.size() > 0) {
                fragment.cookBooks.addAll(list);
               fragment.cookBookAdapter.notifyDataSetChanged();
                fragment.showLoadMore();
            } else {
                // An empty or missing page shows no data; on a first page this leaves the list
                // empty, since it was cleared above.
                fragment.showNoData();
            }
        } else {
            // As for a failed request: the next load more asks for this page again.
            fragment.pageNumber--;
            fragment.showLoadMore();
        }
    }

}
