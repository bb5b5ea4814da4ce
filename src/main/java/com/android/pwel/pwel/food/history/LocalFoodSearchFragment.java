/*
 * Local search screen whose cursor comes from the hosting activity's getLocalValue. It must be
 * hosted by FoodFindActivity, or the cast in loadCursor throws.
 */
package com.android.pwel.pwel.food.history;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.pwel.pwel.food.FoodFindActivity;
import com.android.pwel.pwel.search.LocalSearchFragment;

public class LocalFoodSearchFragment extends LocalSearchFragment {

    public static Fragment newInstance() {
        LocalFoodSearchFragment fragment = new LocalFoodSearchFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected Cursor loadCursor() {
        FoodFindActivity mactivity = (FoodFindActivity) getActivity();
        return mactivity.getLocalValue();
    }
}
