/*
 * Shows one numeric wheel and returns the chosen number to the caller. launchForResult starts the
 * page for a result. onCreate binds the views and configures the wheel. onChanged keeps
 * mResultValue in step with the selected item. Confirm clicks go to ResultConfirmListener.
 * setResultValue returns mResultValue under RESUTNUM_KEY with RESULT_OK and closes the page.
 */
package com.android.pwel.pwel.wheel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.wheel.adapters.NumericWheelAdapter;

/**
 * 日滚轮的使用
 * 
 */
public class OneWheelViewActivity extends Activity implements
		OnWheelChangedListener {
	public static final String RESUTNUM_KEY = "resultnum_key";
	private TextView mTitleTv;
	private TextView mTrueTv;
	private WheelView mWheelView;
	/**
	 * Starts at 28 to match item 8 selected in initEvents, since 20 + 8 = 28, so confirming
	 * without scrolling still returns 28.
	 */
	private int mResultValue = 28;

	/**
	 * 启动单一滚轮页面，选中的值通过返回结果传递
	 * 
	 * @param activity
	 * @param requestCode
	 */
	public static void launchForResult(Activity activity, int requestCode) {

		Intent intent = new Intent();
		intent.setClass(activity, OneWheelViewActivity.class);
		activity.startActivityForResult(intent, requestCode);

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_day_num_layout);
		initView();
		initEvents();
	}

	private void initEvents() {
		// The listener is added before setCurrentItem, so any change event that call raises still
		// reaches onChanged.
		mWheelView.addChangingListener(this);
		mWheelView.setViewAdapter(new NumericWheelAdapter(this, 20, 45));
		// Index 8 on a wheel whose first item is 20 stands for 28.
		mWheelView.setCurrentItem(8);
		mTitleTv.setText(R.string.change_calculator_day);
		mTrueTv.setOnClickListener(new ResultConfirmListener(this));
	}

	/**
	 * 返回选中的天数并关闭页面
	 */
	final void setResultValue() {
		Intent intent = new Intent();
		intent.putExtra(RESUTNUM_KEY, mResultValue);
		setResult(RESULT_OK, intent);
		finish();
	};

	private void initView() {
		mTitleTv = (TextView) findViewById(R.id.modify_password);
		mTrueTv = (TextView) findViewById(R.id.btn_confirm);
		mWheelView = (WheelView) findViewById(R.id.wheelview);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// 滚轮的第一项对应数值20
		mResultValue = newValue + 20;
	}
	
}
