/*
 * Lets the user edit their nickname and hands it back to the launching activity as a result;
 * nothing is sent to a server here. The caller starts it through launchForResult, and the field is
 * pre-filled from the current user profile. The save button returns the text under NICK_NAME_KEY
 * with RESULT_OK, or RESULT_CANCELED when the field is empty, and the back button just leaves.
 */
package com.android.pwel.pwel.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseLoginCheckActivity;
import com.android.pwel.pwel.util.AndTools;

/**
 * 设置昵称页面
 */
public class ChangeNickActivity extends BaseLoginCheckActivity {

    /**
     * 标签
     */
    public static final String NICK_NAME_KEY = "nick_name";

    private EditText mEdit;

    private ImageButton quit_above;

    /**
     * 最大昵称长度
     */

    private final int maxNameLenght = 10;

    /**
     * 用户昵称 最大长度为10个字
     */
    public static void launchForResult(Activity act, int requestCode) {
        // The caller's request code comes back with the result in its onActivityResult, where the
        // nickname must be read under NICK_NAME_KEY.
        Intent mIntent = new Intent();
        mIntent.setClass(act, ChangeNickActivity.class);
        act.startActivityForResult(mIntent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick_layout);

        initViews();
    }

    private void initViews() {
        mEdit = (EditText) findViewById(R.id.change_nick);
        // Because the field starts with the stored nick, saving without edits returns the same
        // name rather than an empty one.
        mEdit.setText(PWApplication.getApplication().getCurrentUserProfile().getNick());
        AndTools.setTextLenght(mEdit, maxNameLenght, null, getString(R.string.input_nick));

        findViewById(R.id.save).setOnClickListener(this);
        quit_above = (ImageButton) findViewById(R.id.quit_above);
        quit_above.setOnClickListener(this);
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
            default:
                break;

        }
    }

    private void onSaveClick() {

        String name = mEdit.getEditableText().toString();
        // TextUtils.isEmpty checks only for null or zero length, so text made only of spaces is
        // returned as a nickname; no trimming is done.
        if (TextUtils.isEmpty(name)) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            Intent iData = new Intent();
            iData.putExtra(NICK_NAME_KEY, name);
            setResult(Activity.RESULT_OK, iData);
        }
        finish();
    }
}
