/*
 * Shows two pages of foods for one symptom passed in the launch Intent, one page from
 * GoodEatSymptomaticListFragment and one from BadEatSymptomaticListFragment. Two tab layouts above
 * the pager mirror its selection through mCurrentIndex. Clicking a tab moves the pager; the
 * pager's onPageSelected then updates mCurrentIndex and restyles both tabs. The pager's page count
 * comes from the tab list, so the tabs must be collected before the adapter is attached.
 */
package com.android.pwel.pwel.nutritional;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SymptomaticListActivity extends BaseActivity {

    /**
     * currentIndex picks the starting page: 0 for GOOD_EAT, 1 for BAD_EAT.
     */
    public static void launch(Context context, String symptomatic, int currentIndex) {
        Intent intent = new Intent();
        intent.setClass(context, SymptomaticListActivity.class);
        intent.putExtra(SYMPTOMATIC_KEY, symptomatic);
        intent.putExtra(INDEX_KEY, currentIndex);
        context.startActivity(intent);
    }

    private static final String SYMPTOMATIC_KEY = "symptomatic_key";
    private static final String INDEX_KEY = "index_key";

    ViewPager mPager;

    /**
     * These values double as page positions, tab tags and indexes into mTabLayouts.
     */
    private static final int GOOD_EAT = 0;
    private static final int BAD_EAT = 1;
    private int mCurrentIndex = 0;

    private Fragment mCurrentFragment;
    private List<RelativeLayout> mTabLayouts = new ArrayList<RelativeLayout>();
    /**
     * Fragments created by the adapter, keyed by page position. It is created lazily on the first
     * getItem.
     */
    private SparseArray<Fragment> mListFragments;
    private final int[] FRAGMENT_TITLES = {R.string.good_eat, R.string.bad_eat};
    private HomePagerAdapter mPageAdapter;

    private String mSymptomatic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symptomatic_list_layout);
        setmActionBarTtile(getString(R.string.nutriltional_list));
        mSymptomatic = getIntent().getStringExtra(SYMPTOMATIC_KEY);
        // Defaults to the first page when no index was put in the Intent.
        mCurrentIndex = getIntent().getIntExtra(INDEX_KEY, 0);
        // Replaces the title set two lines above with one built from the symptom name.
        setmActionBarTtile(mSymptomatic + "宜忌食材");

        initViews();
    }

    private void initViews() {
        // Must come first, because HomePagerAdapter.getCount reads mTabLayouts.size().
        initTabLayouts();
        mPager = (ViewPager) findViewById(R.id.view_pager);
        mPager.setPageMargin(dip2px(1));
        mPager.setOnPageChangeListener(new ViewPagerListener());
        // With only two pages, a limit of 1 keeps both fragments alive while either page is shown.
        mPager.setOffscreenPageLimit(1);
        if (null == mPageAdapter) {
            mPageAdapter = new HomePagerAdapter(getSupportFragmentManager());
        }
        mPager.setAdapter(mPageAdapter);
        mPager.setCurrentItem(mCurrentIndex);
        // Tab state is applied directly here rather than left to the page listener, so the
        // starting tab is marked even when the pager stays on page 0.
        changeTabLayoutState();
        setTabLayoutListener();
    }

    private void initTabLayouts() {

        RelativeLayout goodLayout = (RelativeLayout) findViewById(R.id.good_layout);
        // The tag is read back as an Integer by the click listener and used as the page to show.
        goodLayout.setTag(GOOD_EAT);
        RelativeLayout badLayout = (RelativeLayout) findViewById(R.id.bad_layout);
        badLayout.setTag(BAD_EAT);
        mTabLayouts.add(goodLayout);
        mTabLayouts.add(badLayout);

    }

    /**
     * Marks the layout at mCurrentIndex, its text and its bottom indicator as selected, and clears
     * the selected state on all the others. The list order must match the page order.
     */
    private void changeTabLayoutState() {
        for (int i = 0; i < mTabLayouts.size(); i++) {
            RelativeLayout layout = mTabLayouts.get(i);
            if (mCurrentIndex == i) {
                layout.findViewById(R.id.tv_text).setSelected(true);
                layout.findViewById(R.id.bottom_indicator).setSelected(true);
                layout.setSelected(true);
            } else {
                layout.findViewById(R.id.tv_text).setSelected(false);
                layout.findViewById(R.id.bottom_indicator).setSelected(false);
                layout.setSelected(false);
            }
        }
    }

    class ViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int status) {

        }

        @Override
        public void onPageScrolled(int position, float postionOffset, int positionOffsetPixel) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case GOOD_EAT:

                    break;

                default:
                    break;
            }
            // Set before restyling, because changeTabLayoutState reads it.
            mCurrentIndex = position;
            changeTabLayoutState();
        }
    }

    class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Sized to the tab count, which is 2.
            if (mListFragments == null) {
                mListFragments = new SparseArray<Fragment>(mTabLayouts.size());
            }
            // getCount is 2, so only these two positions are requested. FragmentPagerAdapter calls
            // getItem only when no fragment for the position is already held by the manager.
            switch (position) {
                case GOOD_EAT:
                    mCurrentFragment = GoodEatSymptomaticListFragment.newInstance(mSymptomatic);
                    break;
                case BAD_EAT:
                    mCurrentFragment = BadEatSymptomaticListFragment.newInstance(mSymptomatic);
                    break;

            }
            mListFragments.append(position, mCurrentFragment);
            return mCurrentFragment;
        }

        @Override
        public int getCount() {
            return mTabLayouts.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // FRAGMENT_TITLES has two entries, matching getCount.
            return getString(FRAGMENT_TITLES[position]);
        }
    }

    private void setTabLayoutListener() {
        for(final RelativeLayout layout : mTabLayouts){
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int i = (Integer) v.getTag();
                    // Selecting a page fires onPageSelected, which updates mCurrentIndex and the
                    // tab styles.
                    mPager.setCurrentItem(i);
                }
            });
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 1 dp at density 1.5 gives 1.5 + 0.5 = 2.0, which
     * becomes 2; at density 2.0 it gives 2.5, which truncates to 2.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
