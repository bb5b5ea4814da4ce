/*
 * Shows a DatePicker screen that is started for a result. launchForResult packs a title, the
 * request code and an initial date string into the Intent. onCreate reads these extras, binds the
 * views, sets the picker from the string and wires the confirm button. The steps must keep this
 * order, because initDatas needs both mTimeValue and mDatePicker to be set. Confirm clicks go to
 * DateConfirmListener, which is given this activity.
 */
package com.android.pwel.pwel.wheel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.pwel.pwel.R;

/**
 * 日期滚轮
 * 
 */
public class DatePickerWheelViewActivity extends Activity {

	public static final String REQUESTCODE_Key = "requestcode_key";
	public static final String TITLE_KEY = "title_key";
	public static final String TIME_KEY = "time_key";
	public static final String RESULT_TIME = "result_time";
	public static final String RESULT_DATE = "result_date";

	private TextView mTitleTv;
	private TextView mTrueTv;
	DatePicker mDatePicker;
	private String mTitleValue;
	private int mRequestcodeValue;
	private String mTimeValue;

	/**
	 * 启动日期选择页面
	 * 
	 * @param activity
	 * @param requestCodeValue
	 * @param title
	 * @param time
	 */
	public static void launchForResult(Activity activity,
			int requestCodeValue, String title, String time) {
		Intent intent = new Intent();
		intent.setClass(activity, DatePickerWheelViewActivity.class);
		intent.putExtra(TITLE_KEY, title);
		// The request code also travels as an extra, and initIntentValue reads it back with 0 as
		// the fallback.
		intent.putExtra(REQUESTCODE_Key, requestCodeValue);
		intent.putExtra(TIME_KEY, time);
		activity.startActivityForResult(intent, requestCodeValue);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datepicker_wheel_layout);
		initIntentValue();
		initView();
		initDatas();
		// 初始化事件
		initEvents();

	}

	/**
	 * 解析传入的时间字符串，设置日期控件的初始值
	 */
	private void initDatas() {
		// Expects mTimeValue in the fixed-width form yyyy-MM-dd. Characters 0 to 3 give the year,
		// 5 to 6 the month, and everything from index 8 on the day. A month field of "07" parses
		// to 7. A null, shorter or non-numeric string makes this method throw.
		String year = mTimeValue.substring(0, 4);
		int yearInt = Integer.parseInt(year);
		String month = mTimeValue.substring(5, 7);
		int monthInt = Integer.parseInt(month);
		String date = mTimeValue.substring(8);
		int dateInt = Integer.parseInt(date);

		// DatePicker months count from 0, so a parsed month of 7 is passed as 6.
		mDatePicker.updateDate(yearInt, monthInt - 1, dateInt);
	}

	/**
	 * 获取Intent传过来的值
	 */
	private void initIntentValue() {
		mTitleValue = getIntent().getStringExtra(TITLE_KEY);
		mRequestcodeValue = getIntent().getIntExtra(REQUESTCODE_Key, 0);
		mTimeValue = getIntent().getStringExtra(TIME_KEY);
	}

	/*
	 * 初始化事件
	 */
	private void initEvents() {
		iniTitle();
		mTrueTv.setOnClickListener(new DateConfirmListener(this));

	}

	/*
	 * 设置标题文字
	 */
	private void iniTitle() {
		mTitleTv.setText(mTitleValue);

	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		// The title and confirm views use the ids modify_password and btn_confirm from the
		// inflated layout, and these must exist in it.
		mTitleTv = (TextView) findViewById(R.id.modify_password);
		mTrueTv = (TextView) findViewById(R.id.btn_confirm);
		mDatePicker = (DatePicker) findViewById(R.id.date);

	}

}
