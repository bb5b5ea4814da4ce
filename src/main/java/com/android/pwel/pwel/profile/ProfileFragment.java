/*
 * Shows the user's profile summary and routes taps on its rows to other screens, sending users who
 * are not logged in to the login screen instead. On resume it refetches the profile from the
 * server, but only if the application-wide change flag is set or more than a day has passed since
 * the last fetch. upData copies the response into this fragment's fields, the shared UserProfile
 * and the saved region, then redraws the counts, avatar, due date and message dot. If the server's
 * due date is below a threshold, setPre_production sends the locally stored value to the server,
 * and a successful reply starts another fetch.
 */
package com.android.pwel.pwel.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.community.PeopleInformationActivity;
import com.android.pwel.pwel.model.ProfileEntity;
import com.android.pwel.pwel.model.UserProfile;
import com.android.pwel.pwel.photoview.SimpleSampleActivity;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.pwel.pwel.widget.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class ProfileFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Passed to LoginActivity and SettingsActivity as the caller's name on every launch from this
     * screen.
     */
    public static final String HOME_ACTIVITY_NAME = "HomeActivity";

    private RoundImageView mPeopleImg;
    private ImageView mProfileMessage,mWhiteDotImg;

    private RelativeLayout mNoLoginLayout,mPeopleInformationLayout,mAttentionLayout,mFansLayout,
            mMineHealthLayout,mMineCollectLayout,mMineFoodLayout,mSettingLayout,mChangeBabyTimeLayout;
    //未登录 profile_login_tv
    private TextView mProfileLoginTv;
    //已登录
    private TextView mPeopleNameTv,mBabyWeekNumTv,mAttenTionNumTv,mFansNumTv,mProductionTimeTv;
    /**
     * Filled only by upData, and only when the server sends a non-empty list, so an empty reply
     * keeps the earlier contents.
     */
    private ArrayList<String> mZhengzhuangList = new ArrayList<>();
    private ArrayList<String> mZHengzhuangUrl = new ArrayList<>();
    /**
     * These start empty and are overwritten on each successful fetch; until then,
     * AccountManagementActivity and the other screens are launched with empty strings and zero
     * ids.
     */
    private String mPeopleName = "",mPeopleImgUrl = "";
    private String mWeixinUid="" ;
    private String mWeiboUid = "" ;
    private String mQqUid = "" ;
    private String mPhoneNum = "" ;
    //出生日期
    private double mBirthdayNum ;
    //预产期
    private double mProductionNum ;
    //用户ID
    private int mPeopleId ;
    /**
     * Built only when province, city and district all arrive non-null, joined with "-", so a
     * partial reply keeps the previous address.
     */
    private String mAddress = "" ; // xx省xx市 xx县区
    private int mMessageNum = 0; // 消息数量
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_layout;
    }

    /**
     * Shows a stub drawable while the avatar loads and a placeholder when the URL is empty, and
     * caches the image in memory and on disk.
     */
    private final DisplayImageOptions mPosterImageOption = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.null_bg_shape)
            .showImageForEmptyUri(R.drawable.null_bg)
            .cacheInMemory()
            .cacheOnDisc()
            .build();

    @Override
    public void onResume() {
        super.onResume();
        // Both times are in seconds, so the check below compares against 86400. For example, a
        // last fetch at 1000 and now at 90000 gives 89000, which is over a day, so the profile is
        // fetched.
        long newTime = System.currentTimeMillis()/1000;
        long lastTime = PWApplication.getApplication().getProfileTime();
        // A due date just picked is saved locally at once; the server's copy comes with the next fetch.
        UserProfile profile = PWApplication.getApplication().getCurrentUserProfile();
        if (profile != null) {
            // This needs initViews to have bound mProductionTimeTv before onResume runs.
            mProductionTimeTv.setText(AndTools.getStrTime(profile.getPre_production()));
        }
        if (PWApplication.getApplication().getProChangeed() || (newTime - lastTime) > 60 * 60 * 24 ){
            // The flag and timestamp are reset right after the request is sent, not when it
            // succeeds. The error listener sets the flag back to true so that the next resume
            // retries.
            fetchData();
            PWApplication.getApplication().setProChangeed(false);
            PWApplication.getApplication().setProfileTime(newTime);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mNoLoginLayout = (RelativeLayout)mFragmentView.findViewById(R.id.no_login_layout);
        mPeopleInformationLayout = (RelativeLayout)mFragmentView.findViewById(R.id.people_information_layout);
        mAttentionLayout = (RelativeLayout)mFragmentView.findViewById(R.id.attention_layout);
        mFansLayout = (RelativeLayout)mFragmentView.findViewById(R.id.fans_layout);
        mMineHealthLayout = (RelativeLayout)mFragmentView.findViewById(R.id.mine_health_layout);
        mMineCollectLayout = (RelativeLayout)mFragmentView.findViewById(R.id.mine_collect_layout);
        mMineFoodLayout = (RelativeLayout)mFragmentView.findViewById(R.id.mine_food_layout);
        mSettingLayout = (RelativeLayout)mFragmentView.findViewById(R.id.setting_layout);
        mChangeBabyTimeLayout = (RelativeLayout)mFragmentView.findViewById(R.id.change_production_time_layout);

        mPeopleImg = (RoundImageView) mFragmentView.findViewById(R.id.people_img);
        mProfileMessage = (ImageView) mFragmentView.findViewById(R.id.profile_message_img);
        mWhiteDotImg = (ImageView) mFragmentView.findViewById(R.id.white_dot_img);

        mProfileLoginTv = (TextView)mFragmentView.findViewById(R.id.profile_login_tv);
        mPeopleNameTv = (TextView)mFragmentView.findViewById(R.id.people_name_tv);
        mBabyWeekNumTv = (TextView)mFragmentView.findViewById(R.id.baby_week_num_tv);
        mAttenTionNumTv = (TextView)mFragmentView.findViewById(R.id.attention_num_tv);
        mFansNumTv = (TextView)mFragmentView.findViewById(R.id.fans_num_tv);
        mProductionTimeTv = (TextView)mFragmentView.findViewById(R.id.production_time_tv);
        // Login state is read here only once, when the views are bound; the click handlers check
        // it again at tap time.
        initEvents();
    }

    private void fetchData(){
        Map<String,String> param = new Hashtable<String,String>();
        param.put("action", "get_profile");
        NetworkRequest.post("https://app.example/account/modify/", param, ProfileEntity.class,
                new Response.Listener<ProfileEntity>() {
                    @Override
                    public void onResponse(ProfileEntity profileRsp) {
                        // Volley can deliver the reply after the fragment is detached, and upData
                        // calls getString and touches views, so late replies are dropped.
                        if(!isAdded()) return;
                        upData(profileRsp);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AndTools.showToast(R.string.network_error);
                        // Marks the profile as changed, so the next onResume fetches again even
                        // within the one-day window.
                        PWApplication.getApplication().setProChangeed(true);
                    }
                });
    }

    /**
     * Server values are applied only when a current UserProfile exists and the status is 0. The
     * due-date text and the message dot below are refreshed in every case, using whatever state is
     * already stored.
     */
    final void upData(ProfileEntity profileRsp){
        UserProfile userProfile = PWApplication.getApplication().getCurrentUserProfile();
        if(userProfile != null && profileRsp.getStatus() == 0){
            ArrayList<String> zhengzhuangList = profileRsp.getzhengzhuang_list();
            ArrayList<String> zhengzhuangUrl = profileRsp.getZhengzhuang_url_list();
            if (zhengzhuangList != null && zhengzhuangList.size()>0){
                mZhengzhuangList.clear();
                mZhengzhuangList.addAll(zhengzhuangList);
            }
            if (zhengzhuangUrl != null && zhengzhuangUrl.size()>0){
                mZHengzhuangUrl.clear();
                mZHengzhuangUrl.addAll(zhengzhuangUrl);
            }

            mPeopleName = profileRsp.getUsername();
            mPeopleImgUrl = profileRsp.getImg();
            mPeopleId = profileRsp.getId();
            mWeiboUid = profileRsp.getWeibo_uid();
            mWeixinUid = profileRsp.getWeixin_uid();
            mQqUid = profileRsp.getQq_uid();
            mPhoneNum = profileRsp.getPhone();
            mProductionNum = profileRsp.getpre_production();   //预产期
            mBirthdayNum = profileRsp.getBirthday();
            mMessageNum = profileRsp.getNotice_number(); // 消息数量
            // Each region part is saved to the application on its own, so a reply with only a
            // province still updates the saved province.
            if (profileRsp.getProvince() != null && profileRsp.getCity() != null && profileRsp.getDistrict()!= null )
                mAddress = profileRsp.getProvince() + "-" + profileRsp.getCity() + "-" + profileRsp.getDistrict();
            if (profileRsp.getProvince()!= null)
                PWApplication.getApplication().saveMyProvince(profileRsp.getProvince());
            if (profileRsp.getCity()!= null)
                PWApplication.getApplication().saveMyCity(profileRsp.getCity());
            if (profileRsp.getDistrict()!= null)
                PWApplication.getApplication().saveMyDistrict(profileRsp.getDistrict());
            // An empty image URL shows the placeholder set in mPosterImageOption.
            AndTools.displayImage(mPosterImageOption,mPeopleImgUrl,mPeopleImg);
            mPeopleNameTv.setText(mPeopleName);
            //关注数
            mAttenTionNumTv.setText(String.valueOf(profileRsp.getFollow_number()));
            //粉丝数
            mFansNumTv.setText(String.valueOf(profileRsp.getFollowed_number()));

            // The week text is hidden by nothing here; it is made visible once the first
            // successful reply arrives.
            mBabyWeekNumTv.setText(getString(R.string.baby_week_num, profileRsp.getweek()));
            mBabyWeekNumTv.setVisibility(View.VISIBLE);
            // The shared profile is changed in place and then saved, so other screens reading
            // getCurrentUserProfile see the new nick, avatar and id.
            userProfile.setPhone(mPhoneNum);
            userProfile.setNick(mPeopleName);
            userProfile.setAvatar(mPeopleImgUrl);
            userProfile.setId(mPeopleId);
            userProfile.setFuwei(profileRsp.getFuwei());
            userProfile.setTizhong(profileRsp.getTizhong());
            mProductionNum = profileRsp.getpre_production();
            // For example, a missing due date read as 0 is below the threshold, so the locally
            // stored value is kept and pushed to the server. A value at or above it replaces the
            // local copy.
            if (mProductionNum < 9.76594332E8 ){ //小于9765943.32*100  说明传错了 或者没传
                setPre_production(userProfile.getPre_production());
            }else{
                userProfile.setPre_production(mProductionNum);
            }
            userProfile.setZhengzhuang_list(profileRsp.getzhengzhuang_list());
            PWApplication.getApplication().saveUserProfile(userProfile);
        }

        // This runs even when the server status is not 0, so the label still shows the locally
        // stored due date.
        if (userProfile !=null){
            String preProductionStr = AndTools.getStrTime(userProfile.getPre_production());
            mProductionTimeTv.setText(preProductionStr);
        }

        // When the status is not 0, mMessageNum keeps its previous value, so the dot can stay lit
        // from an earlier reply.
        int realCount = PWApplication.getApplication().getUserMseg();
        int readCount = PWApplication.getApplication().getUserCount();
        // The dot shows if the server reports unread notices or if the stored read count is
        // greater than the stored real count, and hides otherwise.
        if (mMessageNum > 0 || readCount > realCount) {
            mWhiteDotImg.setVisibility(View.VISIBLE);
        }else{
            mWhiteDotImg.setVisibility(View.GONE);
        }
    }

    private void initEvents() {
        if (isLogin()) {
            mNoLoginLayout.setVisibility(View.GONE);
            mPeopleInformationLayout.setVisibility(View.VISIBLE);
        }else {
            mNoLoginLayout.setVisibility(View.VISIBLE);
            mPeopleInformationLayout.setVisibility(View.GONE);
        }
        // Every row shares this one listener, and onClick tells them apart by view id.
        mNoLoginLayout.setOnClickListener(this);
        mPeopleInformationLayout.setOnClickListener(this);
        mAttentionLayout.setOnClickListener(this);
        mFansLayout.setOnClickListener(this);
        mMineHealthLayout.setOnClickListener(this);
        mMineCollectLayout.setOnClickListener(this);
        mMineFoodLayout.setOnClickListener(this);
        mSettingLayout.setOnClickListener(this);
        mPeopleImg.setOnClickListener(this);
        mProfileMessage.setOnClickListener(this);
        mProfileLoginTv.setOnClickListener(this);
        mChangeBabyTimeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.profile_message_img: //消息
                if (isLogin()) {
                    MineMessageActivity.launch(getActivity());
                } else {
                    LoginActivity.launch(getActivity(),HOME_ACTIVITY_NAME);
                }
                break;
            case R.id.profile_login_tv: //未登陆
                LoginActivity.launch(getActivity(),HOME_ACTIVITY_NAME);
                break;
            case R.id.people_information_layout: //账户管理
                if (isLogin()) {
                    // These values come from the last successful upData; before that, they are the
                    // empty defaults and 0.
                    AccountManagementActivity.launch(getActivity(), mWeiboUid, mQqUid,mWeixinUid,mPhoneNum,mBirthdayNum,mAddress);
                } else {
                    LoginActivity.launch(getActivity(),HOME_ACTIVITY_NAME);
                }
                break;
            case R.id.people_img: // 头像
                if (isLogin()) {
                    SimpleSampleActivity.launch(getActivity(),mPeopleImgUrl);
                } else {
                    LoginActivity.launch(getActivity(),HOME_ACTIVITY_NAME);
                }
                break;
            // This is the one row besides settings that opens without a login check. It passes the
            // current due date formatted as text, or null when no profile exists.
            case R.id.change_production_time_layout:
                UserProfile userProfile = PWApplication.getApplication().getCurrentUserProfile();
                String productionTime = userProfile == null ? null : AndTools.getStrTime(userProfile.getPre_production());
                // The result comes back to the hosting activity under request code 10022, not to
                // this fragment.
                DatePickerActivity.launchForResult(getActivity(), 10022, productionTime);
                break;
            case R.id.attention_layout: // 关注,粉丝
                if (isLogin()){
                    AttentionActivity.launch(getActivity());
                }else {
                    LoginActivity.launch(getActivity(),HOME_ACTIVITY_NAME);
                }
                break;
            case R.id.fans_layout: // 关注,粉丝
                if (isLogin()){
                    FansActivity.launch(getActivity());
                }else {
                    LoginActivity.launch(getActivity(),HOME_ACTIVITY_NAME);
                }
                break;
            case R.id.mine_health_layout:  // 我的健康
                if (isLogin()) {
                    PeoPleHeathActivity.launch(getActivity());
                }else {
                    LoginActivity.launch(getActivity(),HOME_ACTIVITY_NAME);
                }
                break;
            case R.id.mine_food_layout: //我的饮食
                if (isLogin()){
                    PeopleInformationActivity.launch(getActivity(),mPeopleId,mPeopleImgUrl,mPeopleName);
                }else {
                    LoginActivity.launch(getActivity(),HOME_ACTIVITY_NAME);
                }
                break;
            case R.id.mine_collect_layout: // 我的收藏
                if (isLogin()){
                    CollectionActivity.launch(getActivity());
                }else {
                    LoginActivity.launch(getActivity(),HOME_ACTIVITY_NAME);
                }
                break;
            case R.id.setting_layout: // 设置
                SettingsActivity.launch(getActivity(),HOME_ACTIVITY_NAME);
                break;

        }
    }

    //当前是否登录
    private boolean isLogin(){
        // Reads the application's login flag each time, so a login completed elsewhere takes
        // effect on the next tap.
        return PWApplication.getApplication().isLogin();
    }

    /**
     * Sends the given due date to the server. A successful reply starts fetchData again so the
     * screen shows the stored value, and an error is ignored.
     */
    public void setPre_production(double production) {
        Map<String,String> param = new HashMap<String,String>();
        param.put("action","set_pre_production");
        // Java's double-to-string turns large values into scientific form, for example 1.2E9 + ""
        // gives "1.2E9", and that text is what the server receives.
        param.put("pre_production",production +"");
        NetworkRequest.post("https://app.example/account/profile/",param ,ProfileEntity.class,
                new Response.Listener<ProfileEntity>() {
                    @Override
                    public void onResponse(ProfileEntity response) {
                        // The check on isAdded stops a fetch from starting after the fragment has
                        // been detached.
                        if (isAdded()) fetchData();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
    }
}
