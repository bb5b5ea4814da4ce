/*
 * Opens the tapped recipe in a web view screen, passing it the recipe's link and image taken from
 * the fragment's cookBooks list.
 */
package com.android.pwel.pwel.food;

import android.view.View;
import android.widget.AdapterView;

import com.android.pwel.pwel.model.CookBookFoodModel;
import com.android.pwel.pwel.nutritional.JsWebviewActivity;

class CookBookItemClickListener implements AdapterView.OnItemClickListener {

    final CookBookListFragment fragment;

    CookBookItemClickListener(CookBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows map one to one onto cookBooks, so the recipe is read by position at the moment of
        // the tap.
        CookBookFoodModel cookBook = fragment.cookBooks.get(position);
        JsWebviewActivity.launch(fragment.getActivity(), cookBook.getLink(), cookBook.getImg());
    }
}
