/*
 * Lets the user adjust a start date and a day count, recomputes a result date from them, and
 * returns it to the caller. The launcher passes a date string; onCreate sets the start 280 days
 * before it and shows the passed date as the result. Tapping either row opens a picker;
 * onActivityResult stores its answer and recalculates via setResultTime. Confirm returns
 * mResultValue under RESULT_VALUE_KEY with RESULT_OK.
 */
package com.android.pwel.pwel.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.wheel.DatePickerWheelViewActivity;
import com.android.pwel.pwel.wheel.OneWheelViewActivity;

public class CalculatorActivity extends Activity implements View.OnClickListener {

	private TextView mTrueTv;
	private LinearLayout mTimeLayout;
	private LinearLayout mDayLayout;

	private TextView mTimeTv;
	private TextView mDayTv;
	private TextView mResultTv;

	/**
	 * Day count used by setResultTime; 28 until the picker returns another value.
	 */
	private int mDayValue = 28;
	private double mTimeValue;
	public static final int REQUESTCODE_TIME = 10001;
	public static final int REQUESTCODE_DAY = 10002;

	/**
	 * The caller receives the result in onActivityResult under the request code it passes here.
	 */
	public static void launch(Activity from, int code, String value) {
		Intent mIntent = new Intent();
		mIntent.setClass(from, CalculatorActivity.class);
		mIntent.putExtra(TIME_KE, value);
		from.startActivityForResult(mIntent, code);
	}

	private String mInetntTimeValue;
	public static final String TIME_KE = "time_key";
	private String timeValue;
	private String mResultValue;

	public static final String RESULT_VALUE_KEY = "result_value_key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator_layout);
		initIntentValue();
		initView();
		initEvent();
	}

	private void initIntentValue() {
		mInetntTimeValue = getIntent().getStringExtra(TIME_KE);
		// The result starts as the passed date, so confirming without changes returns it
		// unchanged.
		mResultValue = mInetntTimeValue;
	}

	private void initEvent() {
		double cal = AndTools
				.getTime(mInetntTimeValue);
		// start time: 280 days before the given date, in seconds
		double tom = cal * 1.0 / 1000 - 280 * 24 * 3600;
		timeValue = AndTools.getStrTime(tom);
		// Start time is kept in seconds, the unit setResultTime adds to.
		mTimeValue = tom;
		mTimeTv.setText(timeValue);
		mDayTv.setText(R.string.calculator_day_num);
		mResultTv.setText(mInetntTimeValue);
		mTimeLayout.setOnClickListener(this);
		mDayLayout.setOnClickListener(this);
		mTrueTv.setOnClickListener(this);

	}

	private void initView() {
		mTimeLayout = (LinearLayout) findViewById(R.id.time_layout);
		mDayLayout = (LinearLayout) findViewById(R.id.day_layout);
		mTimeTv = (TextView) findViewById(R.id.time);
		mDayTv = (TextView) findViewById(R.id.day);
		mResultTv = (TextView) findViewById(R.id.result_value);
		mTrueTv = (TextView) findViewById(R.id.btn_confirm);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUESTCODE_TIME:
				String result_date = data
						.getStringExtra("result_date");
				// A missing result_time gives 0, which setResultTime would use as the start.
				double result_time = data.getDoubleExtra(
						"result_time", 0);
				setDateTime(result_date);
				mTimeValue = result_time;
				timeValue = result_date;
				setResultTime();
				break;
			case REQUESTCODE_DAY:
				int result_day = data.getIntExtra(
						"resultnum_key", 0);
				mDayValue = result_day;
				setDayNumValue(result_day);
				setResultTime();
				break;
			}
		}
	}

	private void setDayNumValue(int resultday) {
		mDayTv.setText(String.valueOf(resultday));
	}

	private void setResultTime() {
		// Seconds in one day, 86400.
		long rb = 24 * 3600;
		// The offset is (days + 252) days. Example: the default 28 gives 280 days, the same 280
		// subtracted in initEvent; 30 gives 282 days.
		double value = mTimeValue + (mDayValue - 20 + 272) * rb;
		String resultV = AndTools.getStrTime(value);
		mResultTv.setText(resultV);
		mResultValue = resultV;
	}

	private void setDateTime(String date) {
		mTimeTv.setText(date);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.time_layout:
			DatePickerWheelViewActivity.launchForResult(this, REQUESTCODE_TIME,
					getString(R.string.change_calculator_time), timeValue);
			break;
		case R.id.day_layout:
			// Its answer comes back under REQUESTCODE_DAY in the resultnum_key extra.
			OneWheelViewActivity.launchForResult(this, REQUESTCODE_DAY);
			break;
		case R.id.btn_confirm:
			setResultValue();
			break;
		}
	}

	/**
	 * Returns whichever value was last shown, either the passed date or the latest recalculation,
	 * and closes the screen.
	 */
	private void setResultValue() {
		Intent mIntent = new Intent();
		mIntent.putExtra(RESULT_VALUE_KEY, mResultValue);
		setResult(RESULT_OK, mIntent);
		finish();
	}
}
