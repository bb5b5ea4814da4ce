/*
 * Handles the message posted once the download finishes: it logs the message text, puts the
 * downloaded drawable in the image view, attaches zoom handling, hides the progress bar and
 * installs the double-tap listener.
 */
package com.android.pwel.pwel.photoview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class ImageLoadHandler extends Handler {
	final SimpleSampleActivity activity;

	ImageLoadHandler(SimpleSampleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		Bundle b = msg.getData();
		String key = b.getString("value");
		Log.i("mylog", "请求结果为-->" + key);

		activity.mImageView.setImageDrawable(activity.drawable);
		// The attacher is only created here, after the image is set, so the activity's mAttacher
		// stays null until a download has been handled.
		activity.mAttacher = new PhotoViewAttacher(activity.mImageView);
		activity.mProgressBar.setVisibility(View.GONE);
		activity.mAttacher.setOnDoubleTapListener(new DoubleTapListener(this));
	}
}
