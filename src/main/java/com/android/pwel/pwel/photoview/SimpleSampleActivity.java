/*
 * Full-screen image viewer started with a URL. onCreate starts a worker thread that downloads the
 * image, and the handler then shows it on the UI thread. The activity's fields are shared state:
 * the worker writes the URL and drawable, the handler sets the attacher, and the double-tap
 * listener reads and writes scale.
 */
package com.android.pwel.pwel.photoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.pwel.pwel.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import uk.co.senab.photoview.PhotoViewAttacher;

public class SimpleSampleActivity extends Activity {
	public static final String URL_KEY = "url_key";

	public static void launch(Context from, String url) {
		Intent mIntent = new Intent();
		mIntent.setClass(from, SimpleSampleActivity.class);
		mIntent.putExtra(URL_KEY, url);
		from.startActivity(mIntent);
	}

	ImageView mImageView;
	PhotoViewAttacher mAttacher;

	String mImageUrl;
	Drawable drawable;

	/**
	 * Only the double-tap listener changes this, toggling between 1 and 2.
	 */
	float scale = 1.0f;
	ProgressBar mProgressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoview_main);

		// The thread starts before the views are looked up, but the handler was built on the main
		// thread, so its message is handled only after onCreate returns and mImageView is set.
		new Thread(downloadTask).start();

		mImageView = (ImageView) findViewById(R.id.iv_photo);

		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setVisibility(View.VISIBLE);

	}

	/**
	 * Returns null when the URL is malformed or the connection or read fails; the exception is
	 * only printed.
	 */
	public static Drawable getDrawable(String url) {

		Drawable d = null;
		try {
			URL imageUrl = new URL(url);
			URLConnection conn = imageUrl.openConnection();
			conn.connect();

			InputStream is = conn.getInputStream();
			d = Drawable.createFromStream(is, "background.jpg");
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return d;
	}

	Handler handler = new ImageLoadHandler(SimpleSampleActivity.this);

	Runnable downloadTask = new ImageDownloadTask(SimpleSampleActivity.this);

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Null when no download result was handled before the activity closed.
		if (null != mAttacher) {
			mAttacher.cleanup();
		}
	}

}
