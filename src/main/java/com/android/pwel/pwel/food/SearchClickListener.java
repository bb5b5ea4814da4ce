package com.android.pwel.pwel.food;

import android.content.Context;
import android.view.View;

import com.android.pwel.pwel.search.SearchActivity;

class SearchClickListener implements View.OnClickListener {

    final Context activity;

    SearchClickListener(Context activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the search screen from the cook book or knowledge screen.
        SearchActivity.launch(activity);
    }
}
