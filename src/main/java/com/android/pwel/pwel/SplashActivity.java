/*
 * Splash screen that asks the server for messages newer than the stored message id and hands off
 * to SplashNavigateRunnable after one second. When a result comes back, the user goes to the home
 * screen only if the stored profile's pre_production value reaches a fixed threshold; otherwise a
 * toast is shown and the splash closes.
 */
package com.android.pwel.pwel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.MessageEntity;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity {

	private Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_layout);
		fetchData();
		mHandler.postDelayed(new SplashNavigateRunnable(this), 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		double pre_production = 0;
		// With no profile, the value stays 0, which falls below the threshold.
		if(PWApplication.getApplication().getCurrentUserProfile() != null) {
			pre_production = PWApplication.getApplication().getCurrentUserProfile().getPre_production();
		}
		if(pre_production < 976594332.0d) {
			AndTools.showToast("请输入预产期");
			finish();
		} else {
			HomeActivity.launch(this);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash left before the delay ran out opens nothing afterwards.
		mHandler.removeCallbacksAndMessages(null);
	}

	private void fetchData() {
		int mid = PWApplication.getApplication().getUserMseg();
		// The message id is sent both in the query string and in the POST body.
		String url = "https://api.example/account/modify/?action=get_messages"
				+ "&current_message_id=" + mid;
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "get_messages");
		params.put("current_message_id", "" + mid);
		NetworkRequest.post(url, params,
				MessageEntity.class, new MessageSyncCallback(this),
				new SplashErrorListener(this));
	}

}
