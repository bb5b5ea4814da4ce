/*
 * Stand-in for the Umeng social SDK's WXCallbackActivity, the activity WeChat calls back into
 * after a share or sign-in. Without the SDK there is nothing to handle: a plain Activity.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
