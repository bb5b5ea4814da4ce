/*
 * Feedback form made of a message plus a QQ number or a phone number, posted to the server when
 * the commit button is pressed. One shared text watcher is attached to all three fields.
 * checkCommitStatus enables the button only for valid input, and onClick routes the commit and
 * back buttons. The request's outcome goes to FeedbackSuccessListener or FeedbackErrorListener.
 */
package com.android.pwel.pwel;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.NetWorkStatusModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.pwel.pwel.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity{

	private EditText mContent;
	private EditText mQQ;
	private EditText mPhone;
	private TextView mCommit;
	private ImageButton quit_above;

	ProgressDialog mProgressDialog;

	final TextWatcher mWatcher = new FeedBackTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_layout);
		initViews();
	}

	private void initViews() {
		mContent = (EditText) findViewById(R.id.content);
		mContent.addTextChangedListener(mWatcher);
		mQQ = (EditText) findViewById(R.id.qq);
		mQQ.addTextChangedListener(mWatcher);
		mPhone = (EditText) findViewById(R.id.phone);
		mPhone.addTextChangedListener(mWatcher);
		mCommit = (TextView) findViewById(R.id.commit);
		// The activity itself handles clicks for both buttons; onClick tells them apart by view
		// id.
		mCommit.setOnClickListener(this);
		quit_above = (ImageButton) findViewById(R.id.quit_above);
		quit_above.setOnClickListener(this);
	}

	/**
	 * The button needs non-empty content and at least one valid contact: either a non-empty QQ
	 * that is numeric after trimming, or a non-empty phone that passes phoneCheck after trimming.
	 * For example, content "hi", QQ "12a" and an empty phone give false; the same input with QQ
	 * "123" gives true.
	 */
	final void checkCommitStatus() {
		boolean b = false;
		if (!TextUtils.isEmpty(mContent.getEditableText().toString())
				&& ((!TextUtils.isEmpty(mQQ.getEditableText().toString()) && StringUtils
						.isNumeric(mQQ.getEditableText().toString().trim())) || (!TextUtils
						.isEmpty(mPhone.getEditableText().toString()) && StringUtils
						.phoneCheck(mPhone.getEditableText().toString().trim())))) {
			b = true;
		} else {
			b = false;
		}
		mCommit.setEnabled(b);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.commit:
			onCommitClick();
			break;
		case R.id.quit_above:
			onBackPressed();
			break;
		}
	}

	private void onCommitClick() {
		mProgressDialog = AndTools.showProgress(this, null,
				getString(R.string.committing), true, true);

		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "put_suggestion");
		// Values are sent exactly as typed, without the trimming used during validation, and an
		// empty QQ or phone is still sent as an empty string.
		params.put("phone", mPhone.getEditableText().toString());
		params.put("content", mContent.getEditableText().toString());
		params.put("qq", mQQ.getEditableText().toString());

		String url = "https://api.example/account/modify/";
		NetworkRequest.post(url, params,
				NetWorkStatusModel.class, new FeedbackSuccessListener(this),
				new FeedbackErrorListener(this));
	}
}
