/*
 * Runs one screen that either registers a new account or resets the account phone, chosen by the
 * position extra that launch puts into the intent. onCreate reads the extras, binds the views,
 * sets the title from the mode and builds the resend countdown. Tapping the send-verification
 * label checks the phone and opens SecurityCodeDialog, whose AfterSendVerification callback locks
 * the label for sixty seconds. The register button posts the form. A successful registration saves
 * the profile, then goes home or signs in and broadcasts a success action. A successful reset
 * hands the phone number back to the caller as a result. The mLoading dialog is shared across
 * these network callbacks, and whichever callback runs dismisses it.
 */
package com.android.pwel.pwel.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

public class RegisterActivity extends BaseActivity implements SecurityCodeDialog.SecurityCodeInterface {

    /**
     * Seconds the user must wait before resending a code; multiplied by SEND_UNIT (milliseconds
     * per second) it gives the 60000 ms timer length.
     */
    private static final int RE_SEND_VERIFICATION_TIME = 60;
    private static final int SEND_UNIT = 1000;

    public static final String TARGET_CLASS_KEY = "target_class_key";
    public static final String POSITION_KEY = "position_key";
    public static final String PHONE_NUM = "phone_num";
    private EditText mPhoneNum;
    private EditText mPassword;
    private EditText mVerification;

    private CountDownTimer mCountDownTimer;
    private TextView mRegister;
    TextView mSendVerification;
    /**
     * Mode values stored under POSITION_KEY; when the extra is absent initIntentValue falls back
     * to REGISTER.
     */
    public static final int REGISTER = 0;
    public static final int RESET = 1;
    /**
     * Only its emptiness is checked, in registerSuccess, to choose between going straight home and
     * signing in first.
     */
    private String mTargetClassName;
    private int mPosition;
    private TextView mTitleName;
    private ImageButton quit_above;

    /**
     * Starts this screen with the target class name and mode; the screen reads both back in
     * initIntentValue.
     */
    public static void launch(Context context, String clsName, int position) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterActivity.class);
        intent.putExtra(TARGET_CLASS_KEY, clsName);
        intent.putExtra(POSITION_KEY, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        // Must run before initEvents, because the title depends on mPosition, and initViews must
        // run before it too, because it assigns mTitleName.
        initIntentValue();
        initViews();

        initEvents();
        // The timer must exist before AfterSendVerification can start it; its callbacks use
        // mSendVerification, which initViews has already bound.
        initCountDownTime();
    }

    private void initEvents() {
        if (mPosition == REGISTER) {
            mTitleName.setText(getString(R.string.register));
        } else {
            mTitleName.setText(getString(R.string.reset_phone));
        }
    }

    private void initIntentValue() {
        mTargetClassName = getIntent().getStringExtra(TARGET_CLASS_KEY);
        mPosition = getIntent().getIntExtra(POSITION_KEY, REGISTER);

    }

    /**
     * Red, underlined span that forwards clicks to the given listener.
     */
    class Clickable extends ClickableSpan {

        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link styling so the agreement part of the text is drawn red and
            // underlined.
            ds.setColor(Color.RED);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View v) {
            // The listener may be null, in which case a tap on the span does nothing.
            if (mListener != null) {
                mListener.onClick(v);
            }
        }
    }

    private void initViews() {
        mPhoneNum = (EditText) findViewById(R.id.phone_edittext);
        mPassword = (EditText) findViewById(R.id.password_edittext);
        mVerification = (EditText) findViewById(R.id.verification);
        mSendVerification = (TextView) findViewById(R.id.send_verification);
        mTitleName = (TextView) findViewById(R.id.register_text);

        // The activity itself handles all three clicks, and onClick dispatches them by view id.
        mSendVerification.setOnClickListener(this);
        mRegister = (TextView) findViewById(R.id.register);
        mRegister.setOnClickListener(this);
        quit_above=(ImageButton) findViewById(R.id.quit_above);
        quit_above.setOnClickListener(this);
        TextView agreement = (TextView) findViewById(R.id.agreement_text);
        String agreementText = getString(R.string.register_agreement);
        // The span runs from the first '《' in the agreement text to its end, so only that tail
        // opens the agreement page.
        agreement.setText(getClickableSpan(agreementText, agreementText.indexOf('《'), agreementText.length()));
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /*
        初始化计时器，
     */
    private void initCountDownTime() {
        // Counts 60 × 1000 = 60000 ms in total and ticks every 1000 ms.
        mCountDownTimer = new CountDownTimer(RE_SEND_VERIFICATION_TIME * SEND_UNIT, SEND_UNIT) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns the remaining time into whole seconds, e.g. 59987 ms /
                // 1000 = 59.
                int seconds = (int) (millisUntilFinished / SEND_UNIT);
                updateSendVerificationText(seconds);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the label becomes tappable again and shows its original
                // text.
                mSendVerification.setEnabled(true);
                mSendVerification.setText(R.string.fetch_verification);
            }
        };
    }

    private SpannableString getClickableSpan(String str, int s, int e) {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("devA", "v click=======>");
                UserProActivity.launch(RegisterActivity.this);
            }
        };
        SpannableString spanableInfo = new SpannableString(str);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span is not made
        // clickable.
        spanableInfo.setSpan(new Clickable(l), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the switch then handles only this screen's own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.quit_above:
                this.onBackPressed();
                break;
            case R.id.send_verification:
                onSendVerificationClick();
                break;
            case R.id.register:
                // One button serves both modes, so the mode read from the intent decides which
                // request is sent.
                if (mPosition == REGISTER) {
                    onResgisterClick();
                } else {
                    onResetPhone();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the reset request with phone, code and password. Unlike registration, it runs no local
     * input check and shows no loading dialog.
     */
    private void onResetPhone() {
        Map<String, String> param = new HashMap<>();
        param.put("action", "reset_phone");
        param.put("phone", mPhoneNum.getEditableText().toString().trim());
        param.put("code", mVerification.getEditableText().toString().trim());
        param.put("password", mPassword.getEditableText().toString().trim());
        NetworkRequest.post("https://service.example/account/regist/", param,
                NetWorkStatusModel.class, new Response.Listener<NetWorkStatusModel>() {
                    @Override
                    public void onResponse(NetWorkStatusModel netWorkStatusModel) {
                        // A non-null reply whose status is 0 counts as success. The server's
                        // message is shown before the result is returned.
                        if (netWorkStatusModel != null && netWorkStatusModel.getStatus() == 0) {
                            AndTools.showToast(netWorkStatusModel.getMessage());
                            resultPhoneNUm();
                        } else {
                            // When the reply is null, the local network_error text is shown
                            // instead of a server message.
                            AndTools.showToast(netWorkStatusModel != null ? netWorkStatusModel.getMessage() : getString(R.string.network_error));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * Returns the trimmed phone under PHONE_NUM with RESULT_OK, so a caller that used
     * startActivityForResult can read it, then closes this screen.
     */
    final void resultPhoneNUm() {
        Intent intent = new Intent();
        intent.putExtra(PHONE_NUM, mPhoneNum.getEditableText().toString().trim());
        Log.e("devB", mPhoneNum.getEditableText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Created in onResgisterClick and dismissed by whichever register or login callback runs.
     */
    ProgressDialog mLoading;

    private void onResgisterClick() {
        // The dialog is shown before validation, so the failing-input branch has to dismiss it
        // itself.
        mLoading = AndTools.showProgress(RegisterActivity.this, null, getString(R.string.registering), false, true);
        if (checkInputOK()) {
            register();
        } else {
            AndTools.dismissDialog(mLoading);
        }
    }

    private void register() {
        Map<String, String> param = new HashMap<>();
        // The zone value is fixed, and the code, phone and password come trimmed from the form.
        param.put("zone", "86");
        param.put("code", mVerification.getEditableText().toString().trim());
        param.put("phone", mPhoneNum.getEditableText().toString().trim());
        param.put("password", mPassword.getEditableText().toString().trim());
        NetworkRequest.post("https://service.example/account/regist/", param,
                NetWorkStatusModel.class, new Response.Listener<NetWorkStatusModel>() {
                    @Override
                    public void onResponse(NetWorkStatusModel netWorkStatusModel) {
                        AndTools.dismissDialog(mLoading);
                        // Status 0 means success. The application-wide changed flag is then set so
                        // other screens can react.
                        if (netWorkStatusModel != null && (netWorkStatusModel.getStatus() == 0)) {
                            registerSuccess();
                            PWApplication.getApplication().setProChangeed(true);
                        } else {
                            Log.e("devC", "234");
                            // A null reply falls back to a fixed local failure message.
                            registerFail(netWorkStatusModel != null ? netWorkStatusModel.getMessage() : "注册失败");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AndTools.dismissDialog(mLoading);
                        // A Volley error shows a fixed no-network failure message after the dialog
                        // is dismissed.
                        registerFail("没有网络,注册失败");
                    }
                });
    }

    /**
     * Saves the profile first, so the home screen or the sign-in sees the new phone and password.
     * With no target class it clears the other activities and opens HomeActivity. Otherwise it
     * signs in with the same credentials. In both cases it sends the local REGISTER_SUCCESS_ACTION
     * broadcast, which only receivers in this app get.
     */
    final void registerSuccess() {
        saveUserProfile();
        Intent intent = new Intent();
        if (TextUtils.isEmpty(mTargetClassName)) {
            intent.setClass(RegisterActivity.this, HomeActivity.class);
            PWApplication.getApplication().clearActivity();
            startActivity(intent);
        } else {
            login();
        }
        LocalBroadcastManager
                .getInstance(RegisterActivity.this).sendBroadcast(new Intent("REGISTER_SUCCESS_ACTION"));
    }

    /**
     * Signs in with the phone and password that were just registered, using the same success test
     * as the registration (status 0).
     */
    private void login() {
        Map<String, String> param = new HashMap<>();
        param.put("phone", mPhoneNum.getEditableText().toString().trim());
        param.put("password", mPassword.getEditableText().toString().trim());

        NetworkRequest.post("https://service.example/account/signin/", param,
                NetWorkStatusModel.class, new Response.Listener<NetWorkStatusModel>() {
                    @Override
                    public void onResponse(NetWorkStatusModel netWorkStatusModel) {
                        AndTools.dismissDialog(mLoading);
                        if (netWorkStatusModel != null && (netWorkStatusModel.getStatus() == 0)) {
                            loginSuccess();
                        } else {
                            // A null reply falls back to a fixed local message; the server's
                            // message is used when one is present.
                            loginFail(netWorkStatusModel != null ? netWorkStatusModel.getMessage() : "登陆失败");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AndTools.dismissDialog(mLoading);
                        loginFail("登陆失败");
                    }
                });
    }

    /**
     * Opens home with the extra "login"="Yes", clears the other tracked activities and finishes
     * this one, so back does not return to the form.
     */
    final void loginSuccess() {
        saveUserProfile();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("login", "Yes");
        startActivity(intent);
        PWApplication.getApplication().clearActivity();
        finish();
    }

    final void loginFail(String message) {
        AndTools.showToast(message);
    }

    /**
     * Reuses the current profile when there is one, so its other fields are kept, and overwrites
     * only the phone and password before saving.
     */
    private void saveUserProfile() {
        UserProfile userProfile = PWApplication.getApplication().getCurrentUserProfile() != null
                ? PWApplication.getApplication().getCurrentUserProfile() : new UserProfile();
        userProfile.setPhone(mPhoneNum.getEditableText().toString().trim());
        userProfile.setPassword(mPassword.getEditableText().toString().trim());

        PWApplication.getApplication().saveUserProfile(userProfile);
    }

    final void registerFail(String message) {
        AndTools.showToast(message);
    }

    /**
     * Checks in order: empty phone, phone format, empty password. The first failure shows its
     * toast and returns false. For example, an empty phone shows input_phone_num without checking
     * the password. The verification code is not checked here.
     */
    private boolean checkInputOK() {
        String phone = mPhoneNum.getEditableText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            AndTools.showToast(getString(R.string.input_phone_num));
            return false;
        } else if (!StringUtils.phoneCheck(phone)) {
            AndTools.showToast(getString(R.string.input_correct_phone_num));
            return false;
        } else if (TextUtils.isEmpty(mPassword.getEditableText().toString().trim())) {
            AndTools.showToast(getString(R.string.input_password));
            return false;
        }
        return true;
    }

    /**
     * Runs the same two phone checks as checkInputOK. The dialog gets the phone, reports back
     * through AfterSendVerification, and is shown centred over the content root.
     */
    private void onSendVerificationClick() {
        String phone = mPhoneNum.getEditableText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            AndTools.showToast(getString(R.string.input_phone_num));
        } else if (!StringUtils.phoneCheck(phone)) {
            AndTools.showToast(getString(R.string.input_correct_phone_num));
        } else {
            SecurityCodeDialog dialog = new SecurityCodeDialog(RegisterActivity.this, mPhoneNum.getText().toString().trim());
            dialog.setListener(RegisterActivity.this);
            dialog.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Called by SecurityCodeDialog once a code has been sent. It disables the label so the user
     * cannot resend, and writes the full 60 right away so the old text is not shown before the
     * first tick.
     */
    @Override
    public void AfterSendVerification() {
        mSendVerification.setEnabled(false);
        mCountDownTimer.start();
        updateSendVerificationText(RE_SEND_VERIFICATION_TIME);
    }

    final void updateSendVerificationText(int seconds) {
        // The string resource is formatted with the remaining seconds as its argument.
        mSendVerification.setText(getString(R.string.re_send_verification, seconds));

    }
}
