/*
 * Opens a web page in a full-screen WebView. launch puts the URL in the intent, onCreate reads it
 * back, and initWebView sets up the WebView and then loads the page. The order inside initWebView
 * matters: the client is attached first, then the settings are changed, and the URL is loaded
 * last, so every setting applies to the first load.
 */
package com.android.pwel.pwel.nutritional;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;

public class JsWebviewActivity extends BaseActivity {

	public WebView mWebView;
	public String mCurrentTitle;
	private static final String URL_KEY = "url_key";
	String mCurrentUrl;

	/**
	 * The URL travels in the intent under URL_KEY and is read back in onCreate. img, the picture of
	 * the page the caller lists, is not shown here.
	 */
	public static void launch(Context context, String url, String img) {
		Intent intent = new Intent();
		intent.setClass(context, JsWebviewActivity.class);
		intent.putExtra(URL_KEY, url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_webview_layout);
		// Null when the intent carries no URL extra.
		String url = getIntent().getStringExtra(URL_KEY);
		initWebView(url, savedInstanceState);
	}

	public void initWebView(String url, Bundle savedInstanceState) {
		mWebView = (WebView) findViewById(R.id.webview);
		// The client is attached before JavaScript is enabled and before loadUrl, so the first
		// page load already goes through it.
		mWebView.setWebViewClient(new CommonWebViewClient(this));

		enableJS();
		// Guards against a layout without R.id.webview; enableJS and loadUrl check the same way.
		if (mWebView != null) {
			WebSettings settings = mWebView.getSettings();
			// Stops the WebView from offering to store form passwords.
			settings.setSavePassword(false);

		}
		loadUrl(url, savedInstanceState);
	}

	public void enableJS() {
		if (mWebView != null) {
			mWebView.getSettings().setJavaScriptEnabled(true);
			// Both settings stay on for every page this WebView loads afterwards, not only the
			// first.
			mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
	}

	public void loadUrl(String url, Bundle savedInstanceState) {
		if (mWebView != null) {
			mWebView.loadUrl(url);
		}
	}
	
}
