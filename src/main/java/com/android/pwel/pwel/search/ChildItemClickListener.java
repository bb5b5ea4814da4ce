/*
 * Opens a detail screen when a cell in a search result grid is tapped. The screen type comes from
 * the fre code of the group's first model. showResults in SearchResultFragment gives every model
 * of a group the same code. The tapped position then picks the model whose title, url or image is
 * passed on. Codes 0 and 3 open a web view with url and image, code 1 opens food detail by title,
 * and code 2 opens the nutritional list by title. Any other code does nothing.
 */
package com.android.pwel.pwel.search;

import android.view.View;
import android.widget.AdapterView;

import com.android.pwel.pwel.food.FoodDetailActivity;
import com.android.pwel.pwel.model.HomeFoodModel;
import com.android.pwel.pwel.model.SearchModel;
import com.android.pwel.pwel.nutritional.JsWebviewActivity;
import com.android.pwel.pwel.nutritional.NutriltionalListActivity;

import java.util.List;

class ChildItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultFragment.GroupExpandableAdapter adapter;

    /**
     * Raw list of the SearchModel entries shown in the same grid, so a grid position indexes it
     * directly.
     */
    final List models;

    ChildItemClickListener(SearchResultFragment.GroupExpandableAdapter adapter, List models) {
        this.adapter = adapter;
        this.models = models;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Index 0 needs a non-empty list; showResults only builds groups that hold at least one
        // model.
        if (((SearchModel) models.get(0)).getFre() == 0) {
            HomeFoodModel homeFoodModel = new HomeFoodModel();
            homeFoodModel.setShicai(((SearchModel) models.get(position)).getTitle());
            String shicaiImg = ((SearchModel) models.get(position)).getImg();
            String shicaiUrl = ((SearchModel) models.get(position)).getUrl();
            JsWebviewActivity.launch(adapter.getFragment().getActivity(), shicaiUrl, shicaiImg);
        }
        if (((SearchModel) models.get(0)).getFre() == 1) {
            HomeFoodModel homeFoodModel = new HomeFoodModel();
            homeFoodModel.setShicai(((SearchModel) models.get(position)).getTitle());
            FoodDetailActivity.launch(adapter.getFragment().getActivity(), homeFoodModel.getShicai(), null);
        }
        if (((SearchModel) models.get(0)).getFre() == 2) {
            HomeFoodModel homeFoodModel = new HomeFoodModel();
            homeFoodModel.setShicai(((SearchModel) models.get(position)).getTitle());
            NutriltionalListActivity.launch(adapter.getFragment().getActivity(), homeFoodModel.getShicai());
        }
        if (((SearchModel) models.get(0)).getFre() == 3) {
            HomeFoodModel homeFoodModel = new HomeFoodModel();
            homeFoodModel.setShicai(((SearchModel) models.get(position)).getTitle());
            JsWebviewActivity.launch(adapter.getFragment().getActivity(), ((SearchModel) models.get(position)).getUrl(), ((SearchModel) models.get(position)).getImg());
        }
    }
}
