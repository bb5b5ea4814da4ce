/*
 * Edits a user-defined food: a name plus ingredient rows, each with a name, an amount and a unit
 * chosen from a spinner. launch stores the food key and search text in static fields that onCreate
 * and initTitle read. When a key or search text is present, the server's ingredients are loaded
 * and InitMyView fills the rows. Saving checks every row, serializes the ingredients with Gson and
 * posts create_food with the stored key; the caller then learns of the save through the
 * user_defined_food broadcast that sendAddReceiVer sends.
 */
package com.android.pwel.pwel.food;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.DefinedFoodInfoModel;
import com.android.pwel.pwel.model.NetWorkStatusModel;
import com.android.pwel.pwel.model.ShicaiEntity;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.pwel.pwel.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class userdefFoodActivity extends BaseActivity {

	private static String food_key = "";  //如果是自定义食物此处用作foodKey值
	private static String search_key = "";     //需要搜索的值
	LinearLayout add_button;
	LinearLayout add_layout;

	/**
	 * These four are set to 1 when a load request is posted and back to 0 when the reply carries
	 * no ingredients.
	 */
	int pk = 0;
	int mk = 0;
	int sear_pk = 0;
	int sear_mk = 0;
	ArrayAdapter<String> arr_adapter;

	/**
	 * The statics are assigned after startActivity, but onCreate runs later on the main thread, so
	 * it sees them; they also stay set for later instances until the next launch.
	 */
	public static void launch(Context context, String food_key,
			String search_key) {
		Intent intent = new Intent();
		intent.setClass(context, userdefFoodActivity.class);
		context.startActivity(intent);// 调用startActivity()方法启动新的Activity
		userdefFoodActivity.food_key = food_key;
		userdefFoodActivity.search_key = search_key;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userdef_layout);
		initTitle();
		// With an empty food_key this sends nothing.
		getfooddata(0, food_key);
	}

	private void initTitle() {
		setmActionBarTtile("自定义食物");
		findViewById(R.id.right_text).setVisibility(View.VISIBLE);
		((TextView) (findViewById(R.id.right_text))).setText("确定");
		add_button = (LinearLayout) findViewById(R.id.add_button);
		add_layout = (LinearLayout) findViewById(R.id.add_layout);
		((EditText) findViewById(R.id.food_num)).setInputType(InputType.TYPE_CLASS_PHONE);
		((EditText) findViewById(R.id.food_name)).setText(search_key);
		// Runs inside onCreate before the by-key load, so when both values are set the by-name
		// request is posted first.
		if (!search_key.equals("")) {
			getfooddata(1, search_key);
		}
		final Spinner spinner = (Spinner) findViewById(R.id.spinner);
		EditText foodUsed = (EditText) findViewById(R.id.food_used);
		final ArrayList<String> list = new ArrayList<String>();
		foodUsed.addTextChangedListener(new UnitTextWatcher(this, foodUsed, list, spinner));
		findViewById(R.id.right_text)
				.setOnClickListener(
						new SaveClickListener(this));
		add_button.setOnClickListener(new AddViewClickListener(this));
	}

	/**
	 * Builds one extra ingredient row with its own unit list, unit watcher and delete button; the
	 * caller adds it to add_layout.
	 */
	final LinearLayout initViews() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.food_materials_add_itemlayout, null);
		((EditText) view.findViewById(R.id.food_num)).setInputType(InputType.TYPE_CLASS_PHONE);
		ImageView delete = (ImageView) view.findViewById(R.id.delete_icon);
		Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
		EditText foodUsed = (EditText) view.findViewById(R.id.food_used);
		final ArrayList<String> list = new ArrayList<String>();
		foodUsed.addTextChangedListener(new FoodUnitWatcher(this, foodUsed, list, spinner));
		delete.setOnClickListener(new RemoveLayoutClickListener(this, view));
		return view;
	}

	/**
	 * Sends user_defined_food, the local action the own-food list fragment registers for to reload
	 * from page 1.
	 */
	final void sendAddReceiVer() {
		LocalBroadcastManager.getInstance(this).sendBroadcast(
				new Intent("user_defined_food"));
	}

	// 0按食物id加载，1按名称加载
	private void getfooddata(int flag, String food_key) {

		// An empty key posts nothing and leaves the flags as they were. With flag 1 the name sent
		// is the static search_key rather than the parameter; the call in initTitle passes that
		// same value.
		if (!food_key.equals("")) {
			pk = 1;
			mk = 1;
			sear_pk = 1;
			sear_mk = 1;
			Map<String, String> parms = new HashMap<String, String>();
			if (flag == 0) {
				parms.put("action", "get_food_info");
				parms.put("food_id", food_key);
			} else {
				parms.put("action", "get_food_info_by_name");
				parms.put("food_name", search_key);
			}
			NetworkRequest.post("https://diet-api.example/diyFood",
					parms, DefinedFoodInfoModel.class,
					new DefinedFoodResponseListener(this),
					new DefinedFoodErrorListener(this));
		}
	}

	// 得到数据加载到适配器
	final void InitMyView(ArrayList<ShicaiEntity> shicai) {
		// No ingredients resets the four flags and leaves the rows untouched.
		if (shicai == null || shicai.size() == 0) {
			pk = 0;
			mk = 0;
			sear_pk = 0;
			sear_mk = 0;
			return;
		}
		final ArrayList<ShicaiEntity> shicai_entities = new ArrayList<ShicaiEntity>();
		shicai_entities.clear();
		shicai_entities.addAll(shicai);
		// add_layout holds one row already, so 3 ingredients add 2 rows and fill the first 3. Any rows
		// past the ingredients, as when the user added one before the answer, are left as they are.
		int n = shicai_entities.size() - 1;
		for (int i = 0; i < n; i++) {
			add_layout.addView(initViews());
		}

		// Child i of add_layout gets ingredient i, so row order follows list order.
		for (int i = 0; i < shicai_entities.size(); i++) {
			((EditText) add_layout.getChildAt(i).findViewById(R.id.food_used))
					.setText(shicai_entities.get(i).getName());
			((EditText) add_layout.getChildAt(i).findViewById(R.id.food_num))
					.setText("" + shicai_entities.get(i).getCount());
			final List<String> unitNames = new ArrayList<String>();
			unitNames.clear();
			// Index of the unit whose name equals the ingredient's unit_name; stays 0 when none
			// matches, and the last match wins on duplicates.
			int selected = 0;
			for (int j = 0; j < shicai_entities.get(i).getUnit_list().size(); j++) {
				if (shicai_entities
						.get(i)
						.getUnit_name()
						.equals(shicai_entities.get(i).getUnit_list().get(j)
								.getUnitName())) {
					selected = j;
				}

				unitNames.add(shicai_entities.get(i).getUnit_list().get(j)
						.getUnitName());

			}
			// Swaps the saved unit to index 0 so the spinner, which starts on its first item,
			// shows it; e.g. units [g, kg, cup] with kg saved become [kg, g, cup]. Expects each
			// ingredient to carry at least one unit.
			String temp = unitNames.get(0);
			unitNames.set(0, unitNames.get(selected));
			unitNames.set(selected, temp);
			ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, unitNames);
			unitAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			Spinner spinner = (Spinner) add_layout.getChildAt(i).findViewById(
					R.id.spinner);
			spinner.setAdapter(unitAdapter);
			unitAdapter.notifyDataSetChanged();
		}
	}

	// 上传数据
	final void setFooddata() {
		// An empty food name sends nothing and shows the missing-input toast.
		if (!((EditText) findViewById(R.id.food_name)).getText().toString()
				.equals("")) {
			final ArrayList<ShicaiEntity> shicai = new ArrayList<ShicaiEntity>();
			shicai.clear();
			ShicaiEntity send_shicai;
			// Rows are read in order; the first row with an empty name or amount, or an amount
			// that fails the number check, stops the whole save with a toast and nothing is
			// posted.
			for (int i = 0; i < add_layout.getChildCount(); i++) {
				send_shicai = new ShicaiEntity();
				if (((EditText) add_layout.getChildAt(i).findViewById(
						R.id.food_used)).getText().toString().equals("")
						|| ((EditText) add_layout.getChildAt(i).findViewById(
								R.id.food_num)).getText().toString().equals("")) {
					Toast.makeText(userdefFoodActivity.this, "您有未输入的选项",
							Toast.LENGTH_SHORT).show();
					return;
				}
				send_shicai.setName(((EditText) add_layout.getChildAt(i)
						.findViewById(R.id.food_used)).getText().toString());
				// Passes digit-only text such as 12 through the regex; text such as 1.5 has to
				// pass StringUtils.isFloat instead.
				if (!((EditText) add_layout.getChildAt(i).findViewById(
						R.id.food_num)).getText().toString().matches("\\d*")&&!StringUtils.isFloat(((EditText) add_layout.getChildAt(i).findViewById(
								R.id.food_num)).getText().toString())) {
					Toast.makeText(userdefFoodActivity.this, "请输入数字",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// e.g. the text 12 is stored as the float 12.0.
				send_shicai.setCount(Float.parseFloat(((EditText) add_layout
						.getChildAt(i).findViewById(R.id.food_num)).getText()
						.toString()));
				send_shicai
						.setUnit_name(((Spinner) add_layout.getChildAt(i)
								.findViewById(R.id.spinner)).getSelectedItem()
								.toString());
				shicai.add(send_shicai);
			}

			Gson gson = new Gson();
			// 请求
			// 创建volley请求对象，并设置请求监听
			Map<String, String> parms = new HashMap<String, String>();
			parms.put("action", "create_food");
			parms.put("food_name",
					((EditText) findViewById(R.id.food_name)).getText()
							.toString());
			// Sent as a JSON array of the row entities, in row order.
			parms.put("shicai_list", gson.toJson(shicai));
			// The static food_key from launch, which is empty when the activity was launched
			// without one.
			parms.put("food_id", food_key);
			NetworkRequest.post("https://diet-api.example/diyFood", parms,
					NetWorkStatusModel.class,
					new SaveFoodResponseListener(this),
					new SaveFoodErrorListener(this));
		} else {
			Toast.makeText(userdefFoodActivity.this, "您有未输入的选项",
					Toast.LENGTH_SHORT).show();
		}

	}

}
