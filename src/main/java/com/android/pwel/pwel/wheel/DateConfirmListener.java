/*
 * Turns the day picked on the activity's DatePicker into two result extras and ends the activity
 * with RESULT_OK. It reads the picker through the activity's mDatePicker field, so that picker
 * must exist before the button can be clicked.
 */
package com.android.pwel.pwel.wheel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The confirm button of the date wheel: returns the picked day as "yyyy-MM-dd" under RESULT_DATE
 * and as the seconds of its local midnight (a double) under RESULT_TIME.
 */
class DateConfirmListener implements View.OnClickListener {
	final DatePickerWheelViewActivity activity;

	DateConfirmListener(DatePickerWheelViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		DatePicker datePicker = activity.mDatePicker;
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes every field, including hour, minute, second and millisecond, so the
		// instant set next is local midnight of the picked day.
		calendar.clear();
		// DatePicker months count from 0, as Calendar's do, so the month passes through unchanged.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		Intent intent = new Intent();
		intent.putExtra(DatePickerWheelViewActivity.RESULT_DATE,
				new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime()));
		// The long division by 1000 happens before the cast, so the double is always a whole
		// number of seconds.
		intent.putExtra(DatePickerWheelViewActivity.RESULT_TIME, (double) (calendar.getTimeInMillis() / 1000));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
