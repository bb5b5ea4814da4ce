/*
 * Declares a screen with no behaviour beyond what BaseActivity provides.
 */
package com.android.pwel.pwel.profile;

import com.android.pwel.pwel.base.BaseActivity;

public class FindPasswordActivity extends BaseActivity {
}
