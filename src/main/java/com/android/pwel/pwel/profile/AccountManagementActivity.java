/*
 * Account screen fed mostly by launch extras: the phone, birthday, address and three third-party
 * uids come from the intent, and only the nick comes from the current UserProfile. Taps on the
 * nick, phone, password and birthday rows open editor screens, three of them for a result.
 * onActivityResult updates the shown text and, for the nick and phone, the stored UserProfile and
 * the changed flag. The server must accept the nick through setNick before anything local changes,
 * while the phone and birthday are taken from the returned intent as given.
 */
package com.android.pwel.pwel.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseLoginCheckActivity;
import com.android.pwel.pwel.model.NetWorkStatusModel;
import com.android.pwel.pwel.model.UserProfile;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户管理: nickname, bound phone, password, birthday, the address and the third-party
 * accounts the profile reports. Each change marks the profile changed so the 我的 tab
 * fetches it again.
 */
public class AccountManagementActivity extends BaseLoginCheckActivity {

    /**
     * Extra keys written by launch and read once in onCreate; nothing here refreshes these values
     * from the server.
     */
    private static final String WEIBO_KEY = "weibo_key";
    private static final String QQ_KEY = "qq_key";
    private static final String WEIXIN_KEY = "weixin_key";
    private static final String PHONE_KEY = "phone_key";
    private static final String BIRTHDAY_KEY = "birthday_key";
    private static final String ADDRESS_KEY = "address_key";

    /**
     * Request codes that onActivityResult tells apart; each must differ from the others, because
     * the code is the only way to route a result.
     */
    private static final int REQUEST_CHANGE_NICK = 10041;
    private static final int REQUEST_CHANGE_PHONE = 10042;
    private static final int REQUEST_CHANGE_BIRTHDAY = 10023;

    private TextView mNickTv;
    private TextView mPhoneTv;
    private TextView mBirthdayTv;
    /**
     * Birthday as the double passed to launch or returned by DatePickerActivity; 0 or less means
     * unset, and the birthday text is then not filled.
     */
    private double mBirthday;

    public static void launch(Context context, String weiboUid, String qqUid, String weixinUid,
                              String phone, double birthday, String address) {
        Intent intent = new Intent();
        intent.setClass(context, AccountManagementActivity.class);
        intent.putExtra(WEIBO_KEY, weiboUid);
        intent.putExtra(QQ_KEY, qqUid);
        intent.putExtra(WEIXIN_KEY, weixinUid);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(BIRTHDAY_KEY, birthday);
        intent.putExtra(ADDRESS_KEY, address);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management_layout);
        setmActionBarTtile(getString(R.string.account_management));
        Intent intent = getIntent();
        mNickTv = (TextView) findViewById(R.id.nick_text);
        mPhoneTv = (TextView) findViewById(R.id.phone_text);
        mBirthdayTv = (TextView) findViewById(R.id.birthday_text);
        UserProfile userProfile = PWApplication.getApplication().getCurrentUserProfile();
        // The nick is left unset when no profile is loaded.
        if (userProfile != null) {
            mNickTv.setText(userProfile.getNick());
        }
        mPhoneTv.setText(intent.getStringExtra(PHONE_KEY));
        // The default of 0 marks a missing birthday, so the text is filled only for a positive
        // value.
        mBirthday = intent.getDoubleExtra(BIRTHDAY_KEY, 0);
        if (mBirthday > 0) {
            mBirthdayTv.setText(AndTools.getStrTime(mBirthday));
        }
        ((TextView) findViewById(R.id.address_text)).setText(intent.getStringExtra(ADDRESS_KEY));
        // Each account shows account_bind when a non-empty uid was passed and account_unbind when
        // it is null or empty. For example, a weibo uid with a null qq uid shows bound and
        // unbound.
        setBindText(R.id.weibo_text, intent.getStringExtra(WEIBO_KEY));
        setBindText(R.id.qq_text, intent.getStringExtra(QQ_KEY));
        setBindText(R.id.weixin_text, intent.getStringExtra(WEIXIN_KEY));
        // The activity itself is the listener, so every row's tap routes through onClick.
        findViewById(R.id.nick_layout).setOnClickListener(this);
        findViewById(R.id.phone_layout).setOnClickListener(this);
        findViewById(R.id.password_layout).setOnClickListener(this);
        findViewById(R.id.birthday_layout).setOnClickListener(this);
    }

    private void setBindText(int id, String uid) {
        ((TextView) findViewById(id)).setText(TextUtils.isEmpty(uid) ? R.string.account_unbind : R.string.account_bind);
    }

    @Override
    public void onClick(View v) {
        // super runs first, so inherited click handling still happens before the row switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nick_layout:
                ChangeNickActivity.launchForResult(this, REQUEST_CHANGE_NICK);
                break;
            case R.id.phone_layout:
                Intent intent = new Intent(this, RegisterActivity.class);
                // RegisterActivity in RESET mode serves as the phone-change screen, and its result
                // carries PHONE_NUM.
                intent.putExtra(RegisterActivity.POSITION_KEY, RegisterActivity.RESET);
                startActivityForResult(intent, REQUEST_CHANGE_PHONE);
                break;
            case R.id.password_layout:
                // Started without a request code, so a password change sends nothing back here.
                ChangePasswordActivity.launch(this);
                break;
            case R.id.birthday_layout:
                // Passes the current birthday as text, or null when it is unset.
                DatePickerActivity.launchForResult(this, REQUEST_CHANGE_BIRTHDAY,
                        mBirthday > 0 ? AndTools.getStrTime(mBirthday) : null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing intent changes nothing, for all three requests.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHANGE_NICK:
                // The new nick is not shown yet; setNick updates the text and profile only after
                // the server accepts it.
                setNick(data.getStringExtra(ChangeNickActivity.NICK_NAME_KEY));
                break;
            case REQUEST_CHANGE_PHONE:
                String phone = data.getStringExtra(RegisterActivity.PHONE_NUM);
                mPhoneTv.setText(phone);
                UserProfile userProfile = PWApplication.getApplication().getCurrentUserProfile();
                userProfile.setPhone(phone);
                PWApplication.getApplication().saveUserProfile(userProfile);
                // Unlike the nick, the phone is stored locally with no request sent from this
                // screen.
                PWApplication.getApplication().setProChangeed(true);
                break;
            case REQUEST_CHANGE_BIRTHDAY:
                // Falls back to the old value if the picker sent no TIME_KEY, so a later picker
                // launch still gets a known date.
                mBirthday = data.getDoubleExtra(DatePickerActivity.TIME_KEY, mBirthday);
                // The shown text is DATE_KEY exactly as the picker formatted it, not a getStrTime
                // result.
                mBirthdayTv.setText(data.getStringExtra(DatePickerActivity.DATE_KEY));
                break;
            default:
                break;
        }
    }

    /**
     * Sends set_username. Only a status of 0 updates the text, the saved profile and the changed
     * flag, so a rejected nick leaves everything as it was.
     */
    private void setNick(final String nick) {
        Map<String, String> param = new HashMap<>();
        param.put("action", "set_username");
        param.put("username", nick);
        NetworkRequest.post("https://service.example/account/profile/", param, NetWorkStatusModel.class,
                new Response.Listener<NetWorkStatusModel>() {
                    @Override
                    public void onResponse(NetWorkStatusModel response) {
                        // A non-zero status shows the server's message, and a null response
                        // changes and shows nothing.
                        if (response != null && response.getStatus() == 0) {
                            // nick is final, so the callback uses the value that was sent, not one
                            // typed later.
                            mNickTv.setText(nick);
                            UserProfile userProfile = PWApplication.getApplication().getCurrentUserProfile();
                            userProfile.setNick(nick);
                            PWApplication.getApplication().saveUserProfile(userProfile);
                            PWApplication.getApplication().setProChangeed(true);
                        } else if (response != null) {
                            AndTools.showToast(response.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AndTools.showToast(R.string.network_error);
                    }
                });
    }
}
