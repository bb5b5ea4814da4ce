/*
 * Shows the user agreement by loading the bundled userPro.html asset into a JavaScript-enabled
 * WebView, with the action bar titled from the userpro string; RegisterActivity opens it through
 * launch when its agreement link is tapped.
 */
package com.android.pwel.pwel.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;

public class UserProActivity extends BaseActivity {
    WebView mywv;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserProActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.userprotocol);
        setmActionBarTtile(getString(R.string.userpro));
        mywv = (WebView) findViewById(R.id.wv);
        mywv.getSettings().setJavaScriptEnabled(true);
        mywv.loadUrl("file:///android_asset/userPro.html");
    }
}
