/*
 * Keeps the activity's mCurrentUrl and mCurrentTitle in step with navigation. Each URL the view is
 * about to load is recorded first. Each finished page also records its URL, reads the title from
 * the activity's WebView and pushes it to the action bar.
 */
package com.android.pwel.pwel.nutritional;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient for the common WebView activity.
 * Updates the action bar title and URL tracking on page load events.
 */
class CommonWebViewClient extends WebViewClient {

    final JsWebviewActivity activity;

    CommonWebViewClient(JsWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.mCurrentUrl = url;
        // When mWebView is null, the previous mCurrentTitle is kept and still set on the action
        // bar.
        if(activity.mWebView != null) {
            activity.mCurrentTitle = activity.mWebView.getTitle();
        }
        activity.setmActionBarTtile(activity.mCurrentTitle);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.mCurrentUrl = url;
        // The default result lets the WebView load the URL itself, so this override only records
        // it.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
