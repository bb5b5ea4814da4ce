/*
 * Lists the recipes attached to one food: launch packs a FoodDetailEntity into the intent,
 * onCreate reads its recipe list back out and gives it to a FoodCookBookAdapter on a ListView, and
 * row clicks go to FoodCookBookItemClickListener.
 */
package com.android.pwel.pwel.food;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.CookBookModel;
import com.android.pwel.pwel.model.FoodDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class FoodCookBookListActivity extends BaseActivity {
	/**
	 * Key shared by launch and handleIntent; both must use it for the entity to reach this screen.
	 */
	private static final String FOOD_DETAIL_ENTITY_KEY = "food_detail_entity";
	List<CookBookModel> mCookBookList = new ArrayList<CookBookModel>();
	private ListView mListView;

	private FoodCookBookAdapter mCookBookAdapter;

	public static void launch(Context context, FoodDetailEntity entity) {
		Intent intent = new Intent();
		intent.setClass(context, FoodCookBookListActivity.class);
		intent.putExtra(FOOD_DETAIL_ENTITY_KEY, entity);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cookbook_list_layout);
		setmActionBarTtile(getString(R.string.related_cookbook));
		// handleIntent has to come before initViews, because the adapter keeps whichever list
		// mCookBookList refers to when it is built.
		handleIntent();
		initViews();
	}

	private void handleIntent() {
		// Assumes the screen was opened through launch; without the extra, entity is null here.
		FoodDetailEntity entity = (FoodDetailEntity) getIntent().getSerializableExtra(
				FOOD_DETAIL_ENTITY_KEY);
		// Replaces the initial empty list with the entity's own list object.
		mCookBookList = entity.getCaipus();
	}

	private void initViews() {
		mListView = (ListView) findViewById(R.id.listview);
		mCookBookAdapter = new FoodCookBookAdapter(mCookBookList, this);
		mListView.setAdapter(mCookBookAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
	}

	final AdapterView.OnItemClickListener mOnItemClickListener = new FoodCookBookItemClickListener(this);

}
