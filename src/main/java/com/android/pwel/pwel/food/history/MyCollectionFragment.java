/*
 * A FoodCategoryFragment whose getAction returns the my-collection action; everything else it does
 * is inherited from that base class.
 */
package com.android.pwel.pwel.food.history;

import android.os.Bundle;

import com.android.pwel.pwel.base.BaseFragment;

public class MyCollectionFragment extends FoodCategoryFragment {

    public static BaseFragment newInstance() {
        MyCollectionFragment fragment = new MyCollectionFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected String getAction() {
        return "getMyCollection";
    }
}
