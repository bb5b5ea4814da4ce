/*
 * Lets the user pick a measuring unit from a list and hands a unit back to the launching screen.
 * initViews fills mList with the three units g, ml and 根 repeated six times, 18 rows in all, and
 * binds them through UnitAdapter. Row clicks go to UnitItemClickListener, which is given this
 * activity, and pressing back returns mList.get(0) under the "unit" extra.
 */
package com.android.pwel.pwel.food;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pwel.pwel.R;

import java.util.ArrayList;

public class FoodNumActivity extends Activity{

	ListView mListview;
	UnitAdapter unitAdapter;
	ArrayList<String> mList = new ArrayList<String>();
	public static void launch(Context from){
		Intent intent = new Intent();
		intent.setClass(from, FoodNumActivity.class);
		from.startActivity(intent);
	}
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_unit_layout);
		initViews();
	}
	private void initViews(){
		mList.add("g");
		mList.add("ml");
		mList.add("根");
		
		mList.add("g");
		mList.add("ml");
		mList.add("根");
		
		mList.add("g");
		mList.add("ml");
		mList.add("根");
		
		mList.add("g");
		mList.add("ml");
		mList.add("根");
		
		mList.add("g");
		mList.add("ml");
		mList.add("根");
		
		mList.add("g");
		mList.add("ml");
		mList.add("根");
		
		// A tap outside a dialog-style window does not finish the activity, so it cannot be
		// dismissed that way without going through onBackPressed.
		setFinishOnTouchOutside(false);
		
		unitAdapter = new UnitAdapter(this, mList);
		mListview = (ListView)findViewById(R.id.food_used_unit);
		mListview.setAdapter(unitAdapter);
		mListview.setOnItemClickListener(new UnitItemClickListener(this));
	}
	
	 @Override
	    public void onBackPressed() {
	    	// The launching intent is reused as result data; with the list built above,
	    	// mList.get(0) is "g", and result code 0 equals Activity.RESULT_CANCELED.
	    	Intent data = getIntent();
		Bundle bundle = new Bundle();
		bundle.putString("unit", mList.get(0));
		data.putExtras(bundle);
		 setResult(0, data);
		 finish();
	        super.onBackPressed();
	    }
	
	
	/**
	 * getItem returns null and every item id is 0, so a row can only be identified by its position
	 * in units.
	 */
	class UnitAdapter extends BaseAdapter{

		private LayoutInflater inflater;
		private ArrayList<String> units;
		public UnitAdapter(Context c,ArrayList<String> units){
			inflater = LayoutInflater.from(c);
			this.units = units;
		}
		@Override
		public int getCount() {
			return units.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			UnitViewHolder unitViewHolder;
			// View-holder pattern: the TextView lookup runs once per inflated row and is reused
			// through the view tag on recycled rows.
			if(convertView == null){
				unitViewHolder = new UnitViewHolder();
				convertView = inflater.inflate(R.layout.food_unit_list, null);
				unitViewHolder.nameView = (TextView)convertView.findViewById(R.id.name);
				convertView.setTag(unitViewHolder);
			}else{
				unitViewHolder = (UnitViewHolder)convertView.getTag();
			}
			unitViewHolder.nameView.setText(units.get(position));
			return convertView;
		}
		
		
	}
	
	class UnitViewHolder{
		TextView nameView;
	}
	
}
