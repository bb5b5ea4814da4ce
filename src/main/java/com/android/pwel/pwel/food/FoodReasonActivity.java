/*
 * Shows whether one food suits a given situation and why. launch copies the food name plus the
 * situation, suitability code and reason list of an EatReasonModel into intent extras. onCreate
 * reads them back into the title, two text views, a suitability icon with its label, and a reason
 * list. ReasonListAdapter re-reads the reason list from the intent on every call instead of
 * keeping its own copy.
 */
package com.android.pwel.pwel.food;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.EatReasonModel;
import com.android.pwel.pwel.util.AndTools;

public class FoodReasonActivity extends BaseActivity {
	/**
	 * Extra keys shared by launch, onCreate and ReasonListAdapter; each key must be written and
	 * read with the same type.
	 */
	private static final String SHICAI_KEY = "shicai";
	private static final String SITUATION_KEY = "situation";
	private static final String SUITABLE_KEY = "suitable";
	private static final String REASON_KEY = "reason";

	public static void launch(Context from, EatReasonModel eatReasonModel, String shicaiName) {
		Intent intent = new Intent();
		intent.putExtra(SHICAI_KEY, shicaiName);
		intent.putExtra(SITUATION_KEY, eatReasonModel.getSituation());
		// Read back with getIntExtra, so a missing or non-int value falls to the default -1.
		intent.putExtra(SUITABLE_KEY, eatReasonModel.getSuitable());
		// Read back with getStringArrayListExtra, so the reasons must arrive as a non-null
		// ArrayList of strings, which getCount relies on.
		intent.putExtra(REASON_KEY, eatReasonModel.getReason());
		intent.setClass(from, FoodReasonActivity.class);
		from.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_reason_layout);
		setmActionBarTtile(getIntent().getStringExtra(SHICAI_KEY));

		((TextView) findViewById(R.id.text_shicai)).setText(getIntent()
				.getStringExtra(SHICAI_KEY));
		((TextView) findViewById(R.id.text_situation)).setText(getIntent()
				.getStringExtra(SITUATION_KEY));

		ListView reasonList = (ListView) findViewById(R.id.text_yuanyin);
		reasonList.setAdapter(new ReasonListAdapter());

		TextView suitable = (TextView) findViewById(R.id.text_nengbuneng);
		ImageView suitableImage = (ImageView) findViewById(R.id.image_nengbuneng);
		// -1 is both the missing-extra default and a code of its own. -1 shows the careful label,
		// 0 the cannot-eat label, 1 the small-amount label with the same icon as -1, and 2 the
		// can-eat label. Any other value leaves the layout's own icon and text.
		switch (getIntent().getIntExtra(SUITABLE_KEY, -1)) {
		case -1:
			suitableImage.setImageResource(R.drawable.can_not_eat_food_icon);
			suitable.setText(getString(R.string.be_careful_eat));
			break;
		case 0:
			suitableImage.setImageResource(R.drawable.bad_food_icon);
			suitable.setText(getString(R.string.can_not_eat));
			break;
		case 1:
			suitableImage.setImageResource(R.drawable.can_not_eat_food_icon);
			suitable.setText(getString(R.string.small_eat));
			break;
		case 2:
			suitableImage.setImageResource(R.drawable.good_food_icon);
			suitable.setText(getString(R.string.can_eat));
			break;
		default:
			break;
		}
	}

	class ReasonListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return getIntent().getStringArrayListExtra(REASON_KEY).size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a fresh grey TextView for each row, with 15sp text and AndTools.dp2px(…, 15)
			// padding on every side; convertView is never reused.
			TextView tView = new TextView(getApplicationContext());
			tView.setText(getIntent().getStringArrayListExtra(REASON_KEY)
					.get(position));
			tView.setTextColor(Color.rgb(161, 161, 161));
			tView.setTextSize(15);
			tView.setPadding(AndTools.dp2px(FoodReasonActivity.this, 15),
					AndTools.dp2px(FoodReasonActivity.this, 15),
					AndTools.dp2px(FoodReasonActivity.this, 15),
					AndTools.dp2px(FoodReasonActivity.this, 15));
			return tView;
		}
	}
}
