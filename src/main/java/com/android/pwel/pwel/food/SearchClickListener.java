package com.android.pwel.pwel.food;

import android.view.View;

import com.android.pwel.pwel.search.SearchActivity;

class SearchClickListener implements View.OnClickListener {

    final CookBookActivity activity;

    SearchClickListener(CookBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the search screen from the cook book screen.
        SearchActivity.launch(activity);
    }
}
