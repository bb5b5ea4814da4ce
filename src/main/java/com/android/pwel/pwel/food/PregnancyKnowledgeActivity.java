/*
 * Shows the pregnancy-week knowledge screen for one week: a week tab strip, the baby image and
 * summary, symptom, nutrient and food lists, and diet advice. onCreate parses the week from the
 * intent, builds the tab pager, sets up the views and posts a get_complete_yunfu_week request for
 * that week. Replies and errors go to WeekDataResponseListener and WeekDataErrorListener, each
 * handed this activity, and pulling to refresh reposts the same week. upCompleteYunfuWeekModel
 * fills every section from one CompleteYunfuWeekModel. The pager's pages are empty placeholders,
 * and page changes are reported to KnowledgePageChangeListener.
 */
package com.android.pwel.pwel.food;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.CompleteShiCaiModel;
import com.android.pwel.pwel.model.CompleteYunfuWeekModel;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.pwel.pwel.widget.HListView;
import android.support.v4.widget.SwipeRefreshLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PregnancyKnowledgeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Package-visible symptom image URLs, replaced from each model's people_status_url_list; a
     * model without that list leaves the previous URLs in place.
     */
    List<String> mZhengzhuangUrl = new ArrayList<String>();
    private HListView mSymptomListView;
    private TextListAdapter mAdapter;

    private HListView mGoodElements;
    private TextListAdapter mGoodElementsAdapter;

    private ShiCaiAdapter mCompleteShiCaiAdapter;
    private HListView mShiCaiListView;

    private TextView mWeek;
    private TextView mWeekDescribe;
    private TextView mGoodHobby;
    private TextView mBadHobby;
    private ImageView mImageView;
    CompleteYunfuWeekModel mCompleteYunfuWeekModel;

    private LinearLayout mZhengzhuangLayout;
    private LinearLayout mYingyangLayout;
    private LinearLayout mYunQiLayout;
    private LinearLayout mYingyangGood;
    private LinearLayout mShicaiGood;
    private View mLineView;
    private ImageView mShareImg;

    /**
     * Week of the last model shown, used by getShareTitle; stays 0 until the first model arrives.
     */
    private int mShareWeekNum;

    List<CompleteShiCaiModel> mShiCaiList = new ArrayList<CompleteShiCaiModel>();

    SwipeRefreshLayout mSwipeRefreshLayout;

    ScrollView mScrollView;

    public static final String WEEK_KEY = "week_key";

    ArrayList<String> weekTitles = new ArrayList<String>();
    ViewPager pager;
    TabPageIndicator indicator;
    FragmentPagerAdapter adapter;
    /**
     * 1-based week parsed from the intent; onCreate and onRefresh request whatever week this
     * holds.
     */
    int currentWeek;

    /**
     * The week travels as a string and must parse as a decimal int in initIntentValue.
     */
    public static void launch(Context from, String week) {
        Intent intent = new Intent();
        intent.putExtra(WEEK_KEY, week);
        intent.setClass(from, PregnancyKnowledgeActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnancy_knowledge);
        initIntentValue();
        setmActionBarTtile(getResources().getString(R.string.yunqizhishi));
        findView();
        initViews();

        // Runs last because getPkData calls setRefreshing on the swipe layout that findView looks
        // up, and the week it needs comes from initIntentValue.
        getPkData(currentWeek);
    }

    private void initIntentValue() {
        Log.e("ghj", getIntent().getStringExtra(WEEK_KEY));
        // Integer.valueOf throws NumberFormatException for text that is not a decimal int; "12"
        // gives 12, which initViews turns into page 11.
        currentWeek = Integer.valueOf(getIntent().getStringExtra(WEEK_KEY));
    }

    private void findView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.white,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The pager adapter is bound while weekTitles is still empty; initViews adds the titles
        // and notifies it afterwards.
        initWeekPagerAdapter();
    }

    @Override
    public void onRefresh() {
        getPkData(currentWeek);
    }

    /**
     * Supplies tab titles only. The count follows weekTitles, so it is 0 until initViews fills it.
     */
    class WeekPagerAdapter extends FragmentPagerAdapter {
        public WeekPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // pages are never shown, but the adapter cannot take null
            return new Fragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return weekTitles.get(position);
        }

        @Override
        public int getCount() {
            return weekTitles.size();
        }
    }

    private void initWeekPagerAdapter() {
        adapter = new WeekPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        KnowledgePageChangeListener knowledgePageChangeListener = new KnowledgePageChangeListener(
                PregnancyKnowledgeActivity.this);
        // The listener goes on the indicator, not on the pager. TabPageIndicator.setViewPager
        // installs the indicator as the pager's own page-change listener and forwards events to
        // the one set here, so a listener set directly on the pager would be replaced.
        indicator.setOnPageChangeListener(knowledgePageChangeListener);
        indicator.setViewPager(pager);
    }

    private void initTitleViews() {
        setRightImageResId(R.drawable.titlebar_search);
        setRightImageOnclickListener(new SearchClickListener(PregnancyKnowledgeActivity.this));
    }

    private void initViews() {
        initTitleViews();
        mZhengzhuangLayout = (LinearLayout) findViewById(R.id.zhengzhuang_layout);
        mYingyangLayout = (LinearLayout) findViewById(R.id.yingyang_layout);
        mYunQiLayout = (LinearLayout) findViewById(R.id.yunqi_layout);
        mImageView = (ImageView) findViewById(R.id.baby_imageview);
        mWeek = (TextView) findViewById(R.id.number);
        mWeekDescribe = (TextView) findViewById(R.id.week_describe);
        mGoodHobby = (TextView) findViewById(R.id.good_hobby);
        mBadHobby = (TextView) findViewById(R.id.bad_hobby);
        mShareImg = (ImageView) findViewById(R.id.share_imageview);
        mShareImg.setOnClickListener(new ShareClickListener(PregnancyKnowledgeActivity.this));

        mYingyangGood = (LinearLayout) findViewById(R.id.yinyang_good);
        mShicaiGood = (LinearLayout) findViewById(R.id.shicai_good);
        mLineView = findViewById(R.id.line_zhengzhuang_top);

        mScrollView = (ScrollView) findViewById(R.id.scrollview_body);
        initListViews();

        // Builds the 40 tab titles "第1周" to "第40周"; weekTitles.get(i) is the title for week i + 1.
        for (int i = 0; i < 40; i++) {
            String title = "第" + (i + 1) + "周";
            Spannable spannableString = new SpannableString(title);
            if(i >= 10){
                spannableString.setSpan(new ForegroundColorSpan(0xffff0000), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(0xffff0000), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            weekTitles.add(spannableString.toString());
        }
        // Both notifications are needed: the pager adapter for its new count of 40, and the
        // indicator to rebuild the tabs it built from the empty list in findView. ViewPager clamps
        // the setCurrentItem call below into 0..39, so a week above 40 selects the last tab.
        adapter.notifyDataSetChanged();
        indicator.notifyDataSetChanged();
        // weeks are 1-based, pages 0-based
        pager.setCurrentItem(currentWeek - 1);
    }
    /**
     * Formats the share_weenk_title string with mShareWeekNum, the week of the last loaded model.
     */
    final String getShareTitle() {
        return getString(R.string.share_weenk_title, mShareWeekNum);
    }
    /**
     * Sets up the three horizontal lists for symptoms, good elements and foods, each with its own
     * adapter and a click listener class given this activity.
     */
    private void initListViews() {
        mSymptomListView = (HListView) findViewById(R.id.symptom_listview);
        mAdapter = new TextListAdapter<>(this);
        mSymptomListView.setAdapter(mAdapter);
        mSymptomListView.setOnItemClickListener(new SymptomItemClickListener(PregnancyKnowledgeActivity.this));

        mGoodElements = (HListView) findViewById(R.id.good_elements_listview);
        mGoodElementsAdapter = new TextListAdapter<>(this);
        mGoodElements.setAdapter(mGoodElementsAdapter);
        mGoodElements.setOnItemClickListener(new GongxiaoItemClickListener(PregnancyKnowledgeActivity.this));

        mShiCaiListView = (HListView) findViewById(R.id.yunqi_good_elements_listview);
        mCompleteShiCaiAdapter = new ShiCaiAdapter(mShiCaiList, this);
        mShiCaiListView.setAdapter(mCompleteShiCaiAdapter);
        mShiCaiListView.setOnItemClickListener(new ShicaiItemClickListener(PregnancyKnowledgeActivity.this));
    }

    /**
     * Turns the swipe spinner on and posts the week as a decimal string; nothing in this class
     * turns the spinner off again.
     */
    final void getPkData(int week) {
        mSwipeRefreshLayout.setRefreshing(true);
        Map params = new HashMap();
        params.put("action", "get_complete_yunfu_week");
        params.put("week", week + "");
        NetworkRequest.post("https://api.example/yunfu_weeks/", params, CompleteYunfuWeekModel.class,
                new WeekDataResponseListener(PregnancyKnowledgeActivity.this), new WeekDataErrorListener(
                PregnancyKnowledgeActivity.this));
    }

    final void upCompleteYunfuWeekModel(CompleteYunfuWeekModel model) {
        mCompleteYunfuWeekModel = model;

        int week;
        String weekdescribe;
        String good_hobby;
        String bad_hobby;
        mShareWeekNum = week = model.getWeek();
        mWeek.setText(week + "");
        weekdescribe = model.getZhaiyao();
        mWeekDescribe.setText(weekdescribe);
        displayImage(model.getImg(), mImageView);
        final String bigImgUrl = model.getImg_bg();
        // A new click listener is set for each model and carries that model's img_bg URL, so a tap
        // always uses the latest week's large image.
        mImageView.setOnClickListener(new ImagePreviewClickListener(PregnancyKnowledgeActivity.this, bigImgUrl));
        bad_hobby = model.getForbidden();
        mBadHobby.setText(bad_hobby);
        
        List<String> imgUrl = model.getPeople_status_url_list();
        // A null list keeps the previous URLs; an empty list clears them.
        if(imgUrl != null) {
        	mZhengzhuangUrl.clear();
        	mZhengzhuangUrl.addAll(imgUrl);
        }
        
        List<String> mZhengzhuangList = model.getPeople_status_list();
        // A null or empty symptom list hides the section and its top divider line, and leaves the
        // adapter as it was.
        if (mZhengzhuangList != null && mZhengzhuangList.size() > 0) {
            mAdapter.setItems(mZhengzhuangList);
            mZhengzhuangLayout.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.VISIBLE);
        } else {
            mZhengzhuangLayout.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        }

        List<String> yingyangList = model.getGongxiao_list();
        // Same rule for the nutrient list, without a divider.
        if (yingyangList != null && yingyangList.size() > 0) {
            mGoodElementsAdapter.setItems(yingyangList);
            mYingyangLayout.setVisibility(View.VISIBLE);
        } else {
            mYingyangLayout.setVisibility(View.GONE);
        }

        // Replaced wholesale on every model; unlike the lists above there is no null check, so
        // getShicai_list must be non-null or addAll throws NullPointerException.
        mShiCaiList.clear();
        mShiCaiList.addAll(model.getShicai_list());
        mCompleteShiCaiAdapter.notifyDataSetChanged();

        good_hobby = model.getSuggestion();
        mGoodHobby.setText(good_hobby);
    }

    /**
     * Shared by every displayImage call: null_bg stands in while loading and for an empty URL, and
     * images are cached in memory and on disk.
     */
    private final DisplayImageOptions mPosterImageOption = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.null_bg).showImageForEmptyUri(R.drawable.null_bg)
            .cacheInMemory().cacheOnDisc().build();

    private void displayImage(String url, ImageView targetViews) {
        ImageLoader.getInstance().displayImage(url, targetViews, mPosterImageOption,
                new ImageLoadListener(PregnancyKnowledgeActivity.this));
    }
}
