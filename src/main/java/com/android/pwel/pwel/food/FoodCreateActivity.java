/*
 * Builds the new-food screen: a ListView whose footer row holds the add-food control. Footer
 * clicks go to AddFoodClickListener and row clicks go to FoodCreateItemClickListener, both
 * constructed with this activity. The adapter reports no items, so the list shows only the footer.
 * Its getView inflates a row layout and looks up two text views.
 */
package com.android.pwel.pwel.food;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.util.CommonViewHolder;

/**
 * 新建食物页面
 *
 */
public class FoodCreateActivity extends BaseActivity {
	private Button mDone;
	private ListView mListView;
	/**
	 * Created during field initialization; it reads no activity state, so no views need to exist
	 * yet.
	 */
	private CreateFoodAdapter mAdapter = new CreateFoodAdapter();
	
	public static void launch(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, FoodCreateActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_food_layout);
		setmActionBarTtile(getString(R.string.create_food));
		initViews();
	}
	
	private void initViews() {
		mListView = (ListView) findViewById(R.id.listView);	
		// The footer is added before setAdapter, because on platform versions before KitKat
		// calling addFooterView after setAdapter throws.
		mListView.addFooterView(initFooterView());
		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setAdapter(mAdapter);
	}

	private EditText mInputName;
	private View initFooterView() {
		View view = View.inflate(this, R.layout.create_food_footer_layout, null);
		// Only the add_food_layout part of the footer takes clicks; its listener receives this
		// activity.
		view.findViewById(R.id.add_food_layout).setOnClickListener(new AddFoodClickListener(this));
		return view;
	}
	
	final void addFoodClick() {
		
	}

	/**
	 * Built during construction with this activity and attached to the list in initViews.
	 */
	final AdapterView.OnItemClickListener mOnItemClickListener = new FoodCreateItemClickListener(this);
	
	class CreateFoodAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 0;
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
			// Recycled rows keep their inflated layout; CommonViewHolder.get then finds the named
			// views within that row.
			if (convertView == null) {
				convertView = View.inflate(FoodCreateActivity.this, R.layout.create_food_item_layout, null);	
			}
			TextView foodName = CommonViewHolder.get(convertView, R.id.food_name);
			TextView foodNum = CommonViewHolder.get(convertView, R.id.food_num);
			return convertView;
		}
		
	}
}
