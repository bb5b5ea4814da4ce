/*
 * Passes a click on the confirm button to the OneWheelViewActivity it was built with, which builds
 * and returns the result itself.
 */
package com.android.pwel.pwel.wheel;

import android.view.View;

/**
 * The confirm button of the day wheel: returns the chosen number of days.
 */
class ResultConfirmListener implements View.OnClickListener {
	final OneWheelViewActivity activity;

	ResultConfirmListener(OneWheelViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setResultValue();
	}
}
