/*
 * Opens a grid screen titled with the nutrition-element string and shows mElementList in it
 * through an ElementListAdapter. launch passes a FoodDetailEntity under FOOD_DETAIL_ENTITY_KEY,
 * and onCreate sets the layout and title, runs handleIntent, then builds the grid in initViews.
 */
package com.android.pwel.pwel.food;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.CheckElementModel;
import com.android.pwel.pwel.model.FoodDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class FoodNutritionElementListActivity extends BaseActivity {

    /**
     * Extra key written by launch; any reader of the entity must use the same constant.
     */
    private static final String FOOD_DETAIL_ENTITY_KEY = "food_detail_entity";

    private GridView mElementGridView;
    private List<CheckElementModel> mElementList = new ArrayList<>();
    private TextListAdapter mElementAdapter;

    public static void launch(Context from, FoodDetailEntity foodDetailEntity) {
        Intent intent = new Intent();
        intent.setClass(from, FoodNutritionElementListActivity.class);
        intent.putExtra(FOOD_DETAIL_ENTITY_KEY, foodDetailEntity);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_effect_layout);
        setmActionBarTtile(getString(R.string.nutrition_element));
        // handleIntent runs before initViews, so anything it puts into mElementList is already
        // there when the adapter is first attached.
        handleIntent();
        initViews();
    }

    private void handleIntent() {

    }

    private void initViews() {
        mElementGridView = (GridView) findViewById(R.id.gridview);
        mElementAdapter = new ElementListAdapter(mElementList, this);
        mElementGridView.setAdapter(mElementAdapter);
    }
}
