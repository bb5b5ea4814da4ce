/*
 * Runs on a worker thread: reads the image URL from the launching intent, downloads it into the
 * activity's drawable field, then posts a message so the activity's handler can display it.
 */
package com.android.pwel.pwel.photoview;

import android.os.Bundle;
import android.os.Message;

class ImageDownloadTask implements Runnable {
	final SimpleSampleActivity activity;

	ImageDownloadTask(SimpleSampleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		activity.mImageUrl = activity.getIntent().getStringExtra(SimpleSampleActivity.URL_KEY);
		activity.drawable = SimpleSampleActivity.getDrawable(activity.mImageUrl);
		Message msg = new Message();
		Bundle b = new Bundle();// 存放数据
		b.putString("value", "请求结果");

		msg.setData(b);
		activity.handler.sendMessage(msg);
	}

}
