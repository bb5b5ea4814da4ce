/*
 * Shows another user's profile page: avatar, name, a follow button, and that user's posts in a
 * UserYunshiListFragment placed in the content container. The user id, avatar URL and name arrive
 * as intent extras written by launch. On creation it asks the server whether the current user
 * follows this one, and the reply listeners style the button through initFollowView. The button's
 * click listener can then post an add_follow or cancel_follow request through the two methods
 * here.
 */
package com.android.pwel.pwel.community;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.AttentionModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.pwel.pwel.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PeopleInformationActivity extends BaseActivity  {
	/**
	 * Relationship codes that initFollowView maps to a label and an icon.
	 */
	final int ATTENTION_NO = 0;
	final int ATTENTION_YES = 1;
	final int ATTENTION_EACH_OTHER = 2;
	
	/**
	 * Extra keys shared by launch and initIntentValues. Changing one side without the other loses
	 * the values.
	 */
	private static final String USER_ID_KEY = "user_id_key";
	private static final String USER_IMG_KEY = "user_img_key";
	private static final String USER_NAME_KEY = "user_name_key";
	
	private FragmentManager manager;
	private FragmentTransaction transaction;
	int mAttentionNum;
	TextView mAttentionTv;
	private long mUserId;
	private int mMineNum;
	String mUserImg;
	private String mUserName;
	private Drawable mIconDrawable;
	private ArrayList<Fragment> fragment_list = new ArrayList<Fragment>();
	/**
	 * Packs the target user's id, avatar and display name into extras and starts this screen.
	 */
	public static void launch(Context context, long id, String img, String username){
		Intent intent = new Intent();
		intent.setClass(context, PeopleInformationActivity.class);
		intent.putExtra(USER_ID_KEY, id);
		intent.putExtra(USER_IMG_KEY, img);
		intent.putExtra(USER_NAME_KEY, username);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_information_activity);
		
		// Extras must be read before initView, which uses the id, avatar and name straight away.
		initIntentValues();
		initView();
		
		fragment_list.add(null);
		// The posts list is swapped into the container with replace, keyed to the same user id
		// used by the follow requests.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, UserYunshiListFragment.newInstance(mUserId)).commit();
	}

	private void initIntentValues() {
		// Defaults to -1 when the extra is absent.
		mUserId = getIntent().getLongExtra(USER_ID_KEY, -1l);
		mUserImg = getIntent().getStringExtra(USER_IMG_KEY);
		mUserName = getIntent().getStringExtra(USER_NAME_KEY);
		
	}
	private void initView() {
		initActionBarTitle();
		initTopView();
		// Runs after initTopView, so mAttentionTv is already set when the follow-state reply
		// arrives.
		fechDatas();
	}
	/**
	 * Asks the server whether the current user follows mUserId. JudgeFollowResponseListener and
	 * JudgeFollowErrorListener handle the reply.
	 */
	private void fechDatas() {
		Map<String, String> attention_parms = new HashMap<String, String>();
		attention_parms.put("action", "judge_follow");
		attention_parms.put("follow_id", String.valueOf(mUserId));

		NetworkRequest.post("https://api.example/social_yunshi", attention_parms, AttentionModel.class,
				new JudgeFollowResponseListener(this), new JudgeFollowErrorListener(this));
		
	}
	private void initTopView() {
		CircleImageView mIvAvatar = (CircleImageView) findViewById(R.id.touxiang);
		TextView mTvName = (TextView) findViewById(R.id.tv_name);
		TextView mTvNum = (TextView) findViewById(R.id.tv_score);
		
		mAttentionTv = (TextView) findViewById(R.id.tv_attention);
		
		// mPosterImageOption is a field initializer, so it is already built when this runs from
		// onCreate.
		AndTools.displayImage(mPosterImageOption, mUserImg, mIvAvatar);
		mIvAvatar.setOnClickListener(new AvatarPhotoClickListener(this));
		
		mTvName.setText(mUserName);
		mAttentionTv.setOnClickListener(new AttentionClickListener(this));
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	final void initFollowView(TextView tv, int attentionType) {

		// Only the three known codes change the text and icon. Any other value just makes the
		// button visible with whatever it showed before.
		if (attentionType == ATTENTION_NO) {
			setViewBg(tv, getString(R.string.attention), R.drawable.attention_icon_no);
		} else if (attentionType == ATTENTION_YES) {
			setViewBg(tv, getString(R.string.yes_attention), R.drawable.attention_icon_yes);
		} else if (attentionType == ATTENTION_EACH_OTHER) {
			setViewBg(tv, getString(R.string.each_other_attention), R.drawable.together_icon_pre);
		}

		tv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Posts cancel_follow for mUserId. The result goes to the CancelFollow listeners.
	 */
	final void cancelFollowData() {
		
		Map<String, String> attention_parms = new HashMap<String, String>();
		attention_parms.put("action", "cancel_follow");
		attention_parms.put("follow_id", String.valueOf(mUserId));

		NetworkRequest.post("https://api.example/social_yunshi", attention_parms, AttentionModel.class,
				new CancelFollowResponseListener(this), new CancelFollowErrorListener(this));
		
	}	
	/**
	 * Posts add_follow for mUserId. The result goes to the AddFollow listeners.
	 */
	final void addFollowData() {
		String url = "https://api.example/social_yunshi";
		
		Map<String, String> attention_parms = new HashMap<String, String>();
		attention_parms.put("action", "add_follow");
		attention_parms.put("follow_id", String.valueOf(mUserId));

		NetworkRequest.post(url, attention_parms, AttentionModel.class,
				new AddFollowResponseListener(this), new AddFollowErrorListener(this));
		
	}
	/**
	 * setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is sized to
	 * its minimum width and height before being placed left of the text.
	 */
	private void setViewBg(TextView tv, String string, int res) {
		tv.setText(string);
		mIconDrawable = getResources().getDrawable(res);
		mIconDrawable.setBounds(0, 0, mIconDrawable.getMinimumWidth(), mIconDrawable.getMinimumHeight());
		tv.setCompoundDrawables(mIconDrawable, null, null, null);
	}
	
	/**
	 * Shows null_bg while loading and when the URL is empty, and caches images in memory and on
	 * disk.
	 */
	private final DisplayImageOptions mPosterImageOption = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.null_bg)
			.showImageForEmptyUri(R.drawable.null_bg)
			.cacheInMemory()
			.cacheOnDisc()
			.build();
	private void initActionBarTitle() {
		String title=getString(R.string.people_information_title);
		setmActionBarTtile(title);

	}

}
