/*
 * An empty activity inheriting all its behaviour from Umeng's WXCallbackActivity.
 */
package com.android.pwel.pwel.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
