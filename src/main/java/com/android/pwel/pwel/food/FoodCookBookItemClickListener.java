/*
 * Opens the recipe tapped in the activity's list in a web view screen, passing it the recipe's
 * link and image.
 */
package com.android.pwel.pwel.food;

import android.view.View;
import android.widget.AdapterView;

import com.android.pwel.pwel.model.CookBookModel;
import com.android.pwel.pwel.nutritional.JsWebviewActivity;

class FoodCookBookItemClickListener implements AdapterView.OnItemClickListener {

    final FoodCookBookListActivity activity;

    FoodCookBookItemClickListener(FoodCookBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is read straight from mCookBookList, so the rows must match that list in
        // order.
        CookBookModel model = activity.mCookBookList.get(position);
        JsWebviewActivity.launch(activity,model.getLink(),model.getImg());
    }
}
