/*
 * Shows a dialog listing meal names. setData stores the meals and the day's timestamp, then builds
 * a fresh list view for them. A tap launches FoodFindActivity with that day and the meal's id,
 * then closes the dialog. setData must be called before the dialog is shown, since the dialog has
 * no content until then.
 */
package com.android.pwel.pwel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.food.FoodFindActivity;
import com.android.pwel.pwel.model.AddListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加食物: lists the meals of the day a food can be added to; picking one opens the food search
 * for that meal and day.
 */
public class AddFoodDialog extends Dialog {

	private final List<AddListModel> meals = new ArrayList<AddListModel>();
	private int timeStamp;

	public AddFoodDialog(Context context) {
		super(context);
		setTitle(R.string.add_food_dialog_title);
	}

	/**
	 * The meals to offer and the day (seconds) they belong to; a null list offers none.
	 */
	public void setData(List<AddListModel> addList, int timeStamp) {
		// The caller's list is copied, so later changes to it cannot shift the positions the click
		// handler looks up.
		meals.clear();
		if (addList != null) {
			meals.addAll(addList);
		}
		this.timeStamp = timeStamp;
		List<String> names = new ArrayList<String>();
		for (AddListModel meal : meals) {
			names.add(meal.getMealName());
		}
		// Every call replaces the content with a new ListView, so the dialog always shows the
		// latest meals.
		ListView listView = new ListView(getContext());
		listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// names was built in the same order as meals, so position picks the meal that was
				// tapped. The day is read from the field at click time.
				FoodFindActivity.launch(getContext(), AddFoodDialog.this.timeStamp, meals.get(position).getMid());
				dismiss();
			}
		});
		setContentView(listView);
	}
}
