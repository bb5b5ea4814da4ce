/*
 * Signs a user in with a phone number and password. onLoginClick checks the fields locally, then
 * login posts them through NetworkRequest with a cancelable progress dialog. A status of 0 leads
 * to loginSuccess, which stores the trimmed values in the application's user profile and then
 * either restarts the home screen or just finishes. A local broadcast receiver is registered in
 * onCreate and removed in onDestroy, so a successful registration started from here also closes
 * this screen.
 */
package com.android.pwel.pwel.profile;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.pwel.pwel.HomeActivity;
import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.NetWorkStatusModel;
import com.android.pwel.pwel.model.UserProfile;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.pwel.pwel.util.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in with phone and password. The target names the screen the user came from: with
 * "HomeActivity" the home screen is started afresh after sign-in, otherwise this screen just
 * closes and the caller resumes. A successful register or password reset closes it as well.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Written by launch and read once in onCreate; when absent the value is null, and loginSuccess
     * then only finishes.
     */
    public static final String TARGET_CLASS_KEY = "target_class_key";
    private static final String HOME_ACTIVITY_NAME = "HomeActivity";

    private EditText mPhoneNum;
    private EditText mPassword;
    private String mTargetClassName;
    ProgressDialog mLoading;

    /**
     * Finishes on any broadcast matching the filter set in onCreate, whatever extras it carries.
     */
    private final BroadcastReceiver mRegisterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public static void launch(Context context, String clsName) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.putExtra(TARGET_CLASS_KEY, clsName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        mTargetClassName = getIntent().getStringExtra(TARGET_CLASS_KEY);
        initViews();
        // Paired with the unregister in onDestroy; LocalBroadcastManager only delivers broadcasts
        // sent inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegisterReceiver,
                new IntentFilter("REGISTER_SUCCESS_ACTION"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegisterReceiver);
        super.onDestroy();
    }

    private void initViews() {
        mPhoneNum = (EditText) findViewById(R.id.phone_edittext);
        mPassword = (EditText) findViewById(R.id.password_edittext);
        findViewById(R.id.quit_above).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's own handling runs first, before the ids of this layout are checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.quit_above:
                onBackPressed();
                break;
            case R.id.login:
                onLoginClick();
                break;
            case R.id.register:
                // The target is handed on so the registration screen gets the same routing choice
                // as this one.
                RegisterActivity.launch(this, mTargetClassName, RegisterActivity.REGISTER);
                break;
            case R.id.forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Only the first failing check shows a toast, in this order: empty phone, a phone that
     * StringUtils.phoneCheck rejects, empty password; the password's content is never checked
     * here.
     */
    private void onLoginClick() {
        String phone = mPhoneNum.getEditableText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            AndTools.showToast(getString(R.string.input_phone_num));
        } else if (!StringUtils.phoneCheck(phone)) {
            AndTools.showToast(getString(R.string.input_correct_phone_num));
        } else if (TextUtils.isEmpty(mPassword.getEditableText().toString().trim())) {
            AndTools.showToast(getString(R.string.input_password));
        } else {
            login();
        }
    }

    private void login() {
        // The dialog is cancelable, but nothing here cancels the request, so the callbacks below
        // still run after the user dismisses it.
        mLoading = AndTools.showProgress(this, null, getString(R.string.logining), false, true);
        Map<String, String> param = new HashMap<>();
        // Both fields are read and trimmed again here and in loginSuccess; the stored values match
        // the sent ones unless the text is edited while the request runs.
        param.put("phone", mPhoneNum.getEditableText().toString().trim());
        param.put("password", mPassword.getEditableText().toString().trim());
        NetworkRequest.post("https://service.example/account/signin/", param,
                NetWorkStatusModel.class, new Response.Listener<NetWorkStatusModel>() {
                    @Override
                    public void onResponse(NetWorkStatusModel netWorkStatusModel) {
                        AndTools.dismissDialog(mLoading);
                        // A null body happens when Gson returns null for an empty reply; that case
                        // falls to the generic failure text, while any non-zero status shows the
                        // server's own message.
                        if (netWorkStatusModel != null && netWorkStatusModel.getStatus() == 0) {
                            loginSuccess();
                        } else {
                            AndTools.showToast(netWorkStatusModel != null
                                    ? netWorkStatusModel.getMessage() : getString(R.string.login_fail));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures and bodies that GsonRequest cannot parse both arrive
                        // here, so the user sees the same failure text for either.
                        AndTools.dismissDialog(mLoading);
                        AndTools.showToast(R.string.login_fail);
                    }
                });
    }

    final void loginSuccess() {
        // An existing profile is updated in place so its other fields are kept; a new one is made
        // only when none is held.
        UserProfile userProfile = PWApplication.getApplication().getCurrentUserProfile() != null
                ? PWApplication.getApplication().getCurrentUserProfile() : new UserProfile();
        userProfile.setPhone(mPhoneNum.getEditableText().toString().trim());
        userProfile.setPassword(mPassword.getEditableText().toString().trim());
        PWApplication.getApplication().saveUserProfile(userProfile);
        // The same flag is raised by SettingsActivity.logout and ZhengZhuangActivity.save after a
        // change to the account.
        PWApplication.getApplication().setProChangeed(true);
        // The constant is the receiver of equals, so a null target simply takes the finish-only
        // path.
        if (HOME_ACTIVITY_NAME.equals(mTargetClassName)) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("login", "Yes");
            PWApplication.getApplication().clearActivity();
            startActivity(intent);
        }
        // Runs on both paths, so this screen never stays open after a successful sign-in.
        finish();
    }
}
