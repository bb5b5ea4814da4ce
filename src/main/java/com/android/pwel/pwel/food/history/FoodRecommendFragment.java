/*
 * Hosts three swipeable food lists (history, collection and user-defined) in a ViewPager under
 * three tab labels, keeping the highlighted tab in step with the visible page. Tab clicks move the
 * pager, and the pager's page-change listener updates currentPage and the highlight, so both paths
 * end in selectCurrentTab. The pager adapter creates page fragments on demand, reusing a history
 * fragment held in FoodCache across instances.
 */
package com.android.pwel.pwel.food.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.util.AndTools;

public class FoodRecommendFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key for the page shown first. A value outside 0 to 2 leaves no tab highlighted.
     */
    public final static String PAGE_KEY = "page_key";

    /**
     * Page indexes; they also index tabTitles, so their order must match that array.
     */
    private static final int PAGE_HISTORY = 0;
    private static final int PAGE_MINE = 1;
    private static final int PAGE_USER_DEFINED = 2;

    private ViewPager viewPager;
    private FoodPagerAdapter pagerAdapter;
    /**
     * Records each fragment that getItem returns, keyed by page index.
     */
    private SparseArray<BaseFragment> fragmentCache;
    private int currentPage;

    /**
     * Read by getPageTitle by position: 0 history, 1 mine, 2 user-defined.
     */
    private final int[] tabTitles = {R.string.history, R.string.mine, R.string.used_defined};
    private TextView mineTab;
    private TextView historyTab;
    private TextView userDefinedTab;

    public static Fragment newInstance(int index) {
        FoodRecommendFragment fragment = new FoodRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_KEY, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_food_recommond_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mineTab = (TextView) mFragmentView.findViewById(R.id.mine);
        mineTab.setOnClickListener(this);

        historyTab = (TextView) mFragmentView.findViewById(R.id.history);
        historyTab.setOnClickListener(this);

        userDefinedTab = (TextView) mFragmentView.findViewById(R.id.user_defined);
        userDefinedTab.setOnClickListener(this);

        viewPager = (ViewPager) mFragmentView.findViewById(R.id.view_pager);
        viewPager.setPageMargin(AndTools.dp2px(getActivity(), 1.0F));
        viewPager.setPageMarginDrawable(getResources().getDrawable(R.drawable.default_divider));
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so lists
        // are not rebuilt on swipes.
        viewPager.setOffscreenPageLimit(2);

        // A repeated initViews call reuses the existing adapter instead of creating another one.
        if (pagerAdapter == null) {
            pagerAdapter = new FoodPagerAdapter(getChildFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);

        // A missing argument reads as 0, which opens the history page.
        currentPage = getArguments().getInt(PAGE_KEY);

        // The highlight is set directly here rather than relying on the page listener for the
        // starting page.
        viewPager.setCurrentItem(currentPage);
        selectCurrentTab();
    }

    @Override
    public void onClick(View v) {
        // Each tab only moves the pager; the highlight then follows through onPageSelected.
        switch (v.getId()) {
            case R.id.mine:
                viewPager.setCurrentItem(PAGE_MINE);
                break;

            case R.id.history:
                viewPager.setCurrentItem(PAGE_HISTORY);
                break;

            case R.id.user_defined:
                viewPager.setCurrentItem(PAGE_USER_DEFINED);
                break;
        }
    }

    /**
     * Highlights the tab for currentPage and clears the other two. Any other value leaves all
     * three as they were.
     */
    private void selectCurrentTab() {
        switch (currentPage) {
            case PAGE_HISTORY:
                selectHistoryTab();
                break;

            case PAGE_MINE:
                selectMineTab();
                break;

            case PAGE_USER_DEFINED:
                selectUserDefinedTab();
                break;
        }
    }

    private void selectUserDefinedTab() {
        userDefinedTab.setSelected(true);
        mineTab.setSelected(false);
        historyTab.setSelected(false);
    }

    private void selectMineTab() {
        mineTab.setSelected(true);
        userDefinedTab.setSelected(false);
        historyTab.setSelected(false);
    }

    private void selectHistoryTab() {
        historyTab.setSelected(true);
        userDefinedTab.setSelected(false);
        mineTab.setSelected(false);
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // All cases fall through to default, so any selected position is stored in currentPage
            // before the highlight is refreshed.
            switch (position) {
                case PAGE_HISTORY:
                case PAGE_MINE:
                case PAGE_USER_DEFINED:
                default:
                    currentPage = position;
                    selectCurrentTab();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Builds page fragments on demand. As a FragmentStatePagerAdapter it may destroy pages and
     * later ask for them again, which calls getItem once more.
     */
    class FoodPagerAdapter extends FragmentStatePagerAdapter {

        public FoodPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // Created lazily on the first getItem call; sized for two entries, but the array grows
            // as needed.
            if (fragmentCache == null) {
                fragmentCache = new SparseArray<BaseFragment>(2);
            }

            BaseFragment fragment = null;

            switch (index) {
                case PAGE_HISTORY:
                    // Built once and then shared through FoodCache, so later pagers keep the
                    // meal id read at first creation until the cache is cleared.
                    if (FoodCache.cachedHistoryFragment == null) {
                        fragment = FoodHistoryFragment.newInstance(PWApplication.getApplication().getFindFoodMid());
                        FoodCache.cachedHistoryFragment = fragment;

                    } else {
                        fragment = FoodCache.cachedHistoryFragment;
                    }
                    break;

                // Collection and user-defined pages are built fresh on each call, unlike the
                // history page.
                case PAGE_MINE:
                    fragment = MyCollectionFragment.newInstance();
                    break;

                case PAGE_USER_DEFINED:
                    fragment = DiyFoodListFragment.newInstance();
                    break;
            }

            // For an index already present, append replaces the earlier entry, so the cache holds
            // the latest fragment for each page.
            fragmentCache.append(index, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be 0 to 2, or the array lookup throws.
            return getString(tabTitles[position]);
        }
    }
}
