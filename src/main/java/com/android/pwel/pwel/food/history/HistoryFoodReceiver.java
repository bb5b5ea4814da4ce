/*
 * Receiver for the history fragment that tells two actions apart by name. An add stores the sent
 * count (0 when the extra is missing) and unit name on the fragment, then calls
 * updateCheckState(1); a delete calls updateCheckState(2).
 */
package com.android.pwel.pwel.food.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HistoryFoodReceiver extends BroadcastReceiver {
	
	final FoodHistoryFragment fragment;
	
	HistoryFoodReceiver(FoodHistoryFragment f) {
		fragment = f;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("history_addfood_action".equals(intent.getAction())) {
			fragment.count = intent.getDoubleExtra(
					"now_count_key", 0);
			fragment.unitName = intent
					.getStringExtra("now_unitname_key");
			fragment.updateCheckState(1);
		} else if ("history_deletefood_action".equals(intent.getAction())) {
			fragment.updateCheckState(2);
		}
	}

}
