/*
 * Collects the old password and a new one typed twice, checks them locally, then posts the change
 * to the account service and closes on success. Saving runs isCheckOK first and calls
 * changePassword only if it passes. changePassword shows a progress dialog held in mProgressDialog
 * so that either network callback can dismiss it. A forget-password link opens
 * ForgetPasswordActivity, and the back button leaves without saving.
 */
package com.android.pwel.pwel.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseLoginCheckActivity;
import com.android.pwel.pwel.model.HomeBannerEnttity;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.pwel.pwel.PWApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码页面
 */
public class ChangePasswordActivity extends BaseLoginCheckActivity {

    private EditText mOldPassword;

    private EditText mNewPassword;

    private EditText mCheckPassword;

    private ImageButton quit_above;

    private LinearLayout forget_password;

    public static void launch(Context act) {
        Intent mIntent = new Intent();
        mIntent.setClass(act, ChangePasswordActivity.class);
        act.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_layout);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.save).setOnClickListener(this);
        mOldPassword = (EditText) findViewById(R.id.old_password_text);
        mNewPassword = (EditText) findViewById(R.id.new_password_text);
        mCheckPassword = (EditText) findViewById(R.id.check_password);
        quit_above = (ImageButton) findViewById(R.id.quit_above);
        quit_above.setOnClickListener(this);

        forget_password = (LinearLayout) findViewById(R.id.forget_password);
        forget_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save:
                onSaveClick();
                break;
            case R.id.quit_above:
                onBackPressed();
                break;
            case R.id.forget_password:
                // This screen is not finished here, so returning from the forgotten-password flow
                // lands back on it.
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            default:
                break;

        }
    }

    private void onSaveClick() {

        if (isCheckOK()) {
            changePassword();
        }
    }

    /**
     * Kept as a field because the dialog is created in changePassword but has to be dismissed
     * later from the asynchronous response or error callback.
     */
    ProgressDialog mProgressDialog;

    /**
     * 修改密码接口
     */
    private void changePassword() {
        mProgressDialog = AndTools.showProgress(ChangePasswordActivity.this, null,
            getString(R.string.updatiing), true, true);

        String url = "https://service.example/account/modify/";
        Map<String, String> postData = new HashMap<>();
        postData.put("action", "revise_password");
        // Only the old and new passwords are posted; the confirmation field is used for the local
        // match check alone.
        postData.put("password", mOldPassword.getEditableText()
            .toString());
        postData.put("new_password", mNewPassword.getEditableText().toString());

        // The reply is parsed into HomeBannerEnttity, and only its status and message are read.
        NetworkRequest.post(url, postData, HomeBannerEnttity.class,
            new Response.Listener<HomeBannerEnttity>() {

                @Override
                public void onResponse(HomeBannerEnttity result) {
                    AndTools.dismissDialog(mProgressDialog);
                    // A status of 0 counts as success: the application's changed flag is raised
                    // through setProChangeed(true) and the screen closes. Any other status shows
                    // the server's message, and a null body falls back to the generic failure
                    // text.
                    if (result != null && result.getStatus() == 0) {
                        AndTools.showToast(getString(R.string.change_password_success));
                        PWApplication.getApplication().setProChangeed(true);
                        ChangePasswordActivity.this.finish();
                    } else {
                        AndTools.showToast(result != null ? result.getMessage() : getString(R.string.change_password_fail));
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or parse failure ends like a refused change but has no server
                    // message, so the generic failure toast is shown and the screen stays open for
                    // another try.
                    AndTools.dismissDialog(mProgressDialog);
                    Log.e("dev", "5432");
                    AndTools.showToast(getString(R.string.change_password_fail));
                }
            });

    }

    /**
     * 检查旧密码和新密码是否为NULL或者NULL或者新密码输入不一致
     */
    private boolean isCheckOK() {

        // Checks run in a fixed order and only the first failure is reported: empty old password,
        // then empty new password, then a mismatch between new and confirmation. For example, new
        // "abc1" with confirmation "abc2" passes the first two checks and stops at the mismatch
        // toast; an empty confirmation also fails there because it differs from the new password.
        boolean check = false;
        if (TextUtils.isEmpty(mOldPassword.getEditableText().toString())) {
            AndTools.showToast(R.string.old_password);
        } else if (TextUtils.isEmpty(mNewPassword.getEditableText().toString())) {
            AndTools.showToast(R.string.new_password);
        } else if (!TextUtils.equals(mNewPassword.getEditableText().toString(),
            mCheckPassword.getEditableText().toString())) {
            AndTools.showToast(R.string.input_same_new_password);
        } else {
            check = true;
        }
        return check;
    }
}
