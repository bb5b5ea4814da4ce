/*
 * Settings screen whose two checkboxes read their state from the application in onCreate and write
 * each change back at once. Feedback and user-agreement rows open their screens, and the sign-out
 * row appears only while a user is logged in. logout clears the stored profile, raises the same
 * changed flag as sign-in, restarts the home screen for the "HomeActivity" target and always
 * finishes.
 */
package com.android.pwel.pwel.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.pwel.pwel.FeedBackActivity;
import com.android.pwel.pwel.HomeActivity;
import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;

/**
 * Settings: message reminders, sharing of recorded meals, feedback, the user agreement and
 * sign-out. Signing out with the "HomeActivity" target starts the home screen afresh, as
 * signing in does.
 */
public class SettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Same key text as LoginActivity's, kept as its own constant; launch writes it and onCreate
     * reads it.
     */
    public static final String TARGET_CLASS_KEY = "target_class_key";
    private static final String HOME_ACTIVITY_NAME = "HomeActivity";

    private String mTargetClassName;
    private CheckBox mAlertCheck;
    private CheckBox mShareCheck;

    public static void launch(Context context, String clsName) {
        Intent intent = new Intent();
        intent.setClass(context, SettingsActivity.class);
        intent.putExtra(TARGET_CLASS_KEY, clsName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_layout);
        setmActionBarTtile(getString(R.string.profile_setting));
        mTargetClassName = getIntent().getStringExtra(TARGET_CLASS_KEY);
        mAlertCheck = (CheckBox) findViewById(R.id.alert_check);
        // The stored state is applied before the listener is attached, so filling the box does not
        // write the value back.
        mAlertCheck.setChecked(PWApplication.getApplication().getCheckedAlert());
        mAlertCheck.setOnCheckedChangeListener(this);
        mShareCheck = (CheckBox) findViewById(R.id.share_check);
        // 0 means meals recorded are shared
        mShareCheck.setChecked(PWApplication.getApplication().getShare() == 0);
        mShareCheck.setOnCheckedChangeListener(this);
        findViewById(R.id.feedback_layout).setOnClickListener(this);
        findViewById(R.id.userpro_layout).setOnClickListener(this);
        View logout = findViewById(R.id.logout);
        logout.setOnClickListener(this);
        // Gone rather than invisible, so the layout closes the gap when no user is signed in.
        logout.setVisibility(PWApplication.getApplication().isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only these two boxes are given this listener, so anything other than the alert box is
        // the share box.
        if (buttonView == mAlertCheck) {
            // isCheckedAlert is called with the new state here, and getCheckedAlert reads it back
            // in onCreate.
            PWApplication.getApplication().isCheckedAlert(isChecked);
        } else {
            // Checked maps to 0 and unchecked to 1, the inverse of the == 0 test used when the box
            // is filled.
            PWApplication.getApplication().saveShare(isChecked ? 0 : 1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.feedback_layout:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.userpro_layout:
                UserProActivity.launch(this);
                break;
            case R.id.logout:
                logout();
                break;
            default:
                break;
        }
    }

    private void logout() {
        PWApplication.getApplication().clearUserProfile();
        PWApplication.getApplication().setProChangeed(true);
        // A null or different target skips the restart and only finishes.
        if (HOME_ACTIVITY_NAME.equals(mTargetClassName)) {
            Intent intent = new Intent(this, HomeActivity.class);
            PWApplication.getApplication().clearActivity();
            startActivity(intent);
        }
        finish();
    }
}
