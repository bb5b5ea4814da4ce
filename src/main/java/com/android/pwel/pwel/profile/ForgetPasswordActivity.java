/*
 * Resets a password by phone number, verification code and new password, then signs in with that
 * new password. Tapping the send button checks the phone field and opens a SecurityCodeDialog; the
 * dialog calls back into AfterSendVerification, which locks the button behind a 60-second
 * countdown that unlocks it again in onFinish. Tapping the register button checks that both
 * password fields match and posts the reset request. A success status saves the profile, starts an
 * asynchronous sign-in and sends a REGISTER_SUCCESS_ACTION local broadcast. A successful sign-in
 * saves the profile again, calls the application's clearActivity and opens HomeActivity.
 */
package com.android.pwel.pwel.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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

public class ForgetPasswordActivity extends BaseActivity implements SecurityCodeDialog.SecurityCodeInterface {

    /**
     * Built once in onCreate and restarted each time a code has been sent, so only one countdown
     * object ever drives the button label.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Countdown length in seconds; multiplied by SEND_UNIT (milliseconds per second) it gives the
     * 60000 ms timer with a tick every 1000 ms.
     */
    private static final int RE_SEND_VERIFICATION_TIME = 60;

    private static final int SEND_UNIT = 1000;

    TextView mSendVerification;

    private EditText mPhoneNumber;

    private EditText mVerification;

    private EditText mMakesurePassword;

    private EditText mPassWord;

    private TextView mResigister;

    private ImageButton quit_above;

    String mTargetClassName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_layout);

        initViews();
        initCountDownTime();
    }

    private void initViews() {
        mPhoneNumber = (EditText) findViewById(R.id.phone_edittext);
        mPassWord = (EditText) findViewById(R.id.password_edittext);
        mMakesurePassword = (EditText) findViewById(R.id.new_password_edittext);
        mVerification = (EditText) findViewById(R.id.verification);

        mSendVerification = (TextView) findViewById(R.id.send_verification);
        // All three clickable views route to this activity's onClick, which lets the base class
        // handle the click first and then switches on the view id.
        mSendVerification.setOnClickListener(this);

        mResigister = (TextView) findViewById(R.id.register);
        mResigister.setOnClickListener(this);

        quit_above = (ImageButton) findViewById(R.id.quit_above);
        quit_above.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.quit_above:
                onBackPressed();
                break;
            case R.id.send_verification:
                onSendVerificationClick();
                break;
            case R.id.register:
                onResgisterClick();
                break;
        }
    }

    private void onResgisterClick() {
        // Compares the trimmed texts of both fields, so stray spaces are ignored; on a mismatch
        // only a toast is shown and no request is sent, while two empty fields count as equal.
        if (!TextUtils.equals(mPassWord.getEditableText().toString().trim(),
                mMakesurePassword.getEditableText().toString().trim())) {
            AndTools.showToast(R.string.input_same_new_password);
            return;
        }
        register();

    }

    private void onSendVerificationClick() {
        // An empty phone and a phone failing StringUtils.phoneCheck each stop with their own
        // toast; only a number passing both checks opens the dialog.
        final String phone = mPhoneNumber.getEditableText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            AndTools.showToast(getString(R.string.input_phone_num));
            return;
        }
        if (!StringUtils.phoneCheck(phone)) {
            AndTools.showToast(getString(R.string.input_correct_phone_num));
            return;
        }

        SecurityCodeDialog dialog = new SecurityCodeDialog(this, mPhoneNumber.getText().toString().trim());
        dialog.setListener(this);
        // Anchors the dialog to the activity's content root and centres it with no offset.
        dialog.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    /**
     * Invoked by the dialog through SecurityCodeInterface; the button stays disabled and greyed
     * until the timer's onFinish restores it.
     */
    @Override
    public void AfterSendVerification() {
        mSendVerification.setBackgroundResource(R.color.button_pressed);
        mSendVerification.setEnabled(false);

        mCountDownTimer.start();
        // Sets the label to the full 60 seconds right away instead of leaving it to the timer's
        // first tick.
        updateSendVerificationText(RE_SEND_VERIFICATION_TIME);
    }

    final void updateSendVerificationText(int scendTime) {
        mSendVerification.setText(getString(R.string.re_send_verification, scendTime));
    }

    private void initCountDownTime() {
        mCountDownTimer = new CountDownTimer(RE_SEND_VERIFICATION_TIME * SEND_UNIT, SEND_UNIT) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms left shows as 59.
                int second = (int) (millisUntilFinished / SEND_UNIT);
                updateSendVerificationText(second);
            }

            @Override
            public void onFinish() {
                mSendVerification.setBackgroundResource(R.color.actionbar_bg);
                mSendVerification.setEnabled(true);
                mSendVerification.setText(R.string.fetch_verification);
            }
        };
    }

    private void register() {

        Map<String, String> params = new HashMap<String, String>();

        // The code comes from the verification field and new_password from the first password
        // field, which onResgisterClick has already matched against the confirmation field.
        params.put("phone", mPhoneNumber.getEditableText().toString().trim());
        params.put("zone", "86");
        params.put("code", mVerification.getEditableText().toString().trim());
        params.put("new_password", mPassWord.getEditableText().toString().trim());

        NetworkRequest.post("https://api.example/account/modify/?action=reset_password", params, NetWorkStatusModel.class,
                new Response.Listener<NetWorkStatusModel>() {

                    @Override
                    public void onResponse(NetWorkStatusModel response) {
                        // Status 0 is treated as success; a null response or any other status
                        // shows the server's message, or the fixed fallback text when the response
                        // is null, and a network error shows the same fallback.
                        if (response != null && response.getStatus() == 0) {
                            registerSuccess();
                        } else {
                            registerFail(response != null ? response.getMessage() : "注册失败");
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        registerFail("注册失败");
                    }
                });
    }

    final void registerSuccess() {
        // The profile is saved before the sign-in request so the new password is stored even if
        // sign-in fails; the broadcast goes out at once without waiting for the sign-in result.
        saveUserProfile();
        login();
        Log.e("dev","pml");
        LocalBroadcastManager.getInstance(ForgetPasswordActivity.this).sendBroadcast(new Intent("REGISTER_SUCCESS_ACTION"));
    }

    private void login() {

        Map<String, String> params = new HashMap<String, String>();

        // Signs in with the phone and the password that was just set, read again from the fields
        // rather than from the saved profile.
        params.put("phone", mPhoneNumber.getEditableText().toString().trim());
        params.put("password", mPassWord.getEditableText().toString().trim());


        NetworkRequest.post("https://api.example/account/signin/", params, NetWorkStatusModel.class,
                new Response.Listener<NetWorkStatusModel>() {

                    @Override
                    public void onResponse(NetWorkStatusModel response) {
                        // Only status 0 leads on to loginSuccess; any other outcome is only
                        // logged, and a network error does nothing, so the user stays on this
                        // screen.
                        if (response != null && response.getStatus() == 0) {
                            loginSuccess();
                        } else {
                            Log.e("dev", String.valueOf(response != null ? response.getMessage() : null));
                            Log.e("dev","mk");
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    final void registerFail(String message) {
        AndTools.showToast(message);
    }

    final void loginSuccess() {
        saveUserProfile();
        Log.e("dev","abc");
        // Activities are cleared before HomeActivity is started, and this screen does not call
        // finish itself.
        PWApplication.getApplication().clearActivity();
        startActivity(new Intent(ForgetPasswordActivity.this, HomeActivity.class));


    }

    /**
     * Reuses the current profile when one exists, otherwise a new one; phone and password are
     * overwritten from the fields, and it runs on both the reset and the sign-in success paths.
     */
    private void saveUserProfile() {
        UserProfile profile;
        if (PWApplication.getApplication().getCurrentUserProfile() != null) {
            profile = PWApplication.getApplication().getCurrentUserProfile();
        } else {
            profile = new UserProfile();
        }

        profile.setPhone(mPhoneNumber.getEditableText().toString().trim());

        profile.setPassword(mPassWord.getEditableText().toString().trim());

        PWApplication.getApplication().saveUserProfile(profile);
    }
}
