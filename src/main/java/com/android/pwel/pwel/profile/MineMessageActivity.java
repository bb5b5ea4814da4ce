/*
 * Shows two message lists, "mine" and "system", as pages of a ViewPager with a clickable header
 * layout for each tab. Each header layout carries its page index as a tag, so a header click moves
 * the pager to that page. The page listener then stores the new index and redraws which header is
 * selected. The adapter builds the matching fragment for each position and keeps track of the live
 * ones. The action bar gets a title and a right-hand "clear message" text.
 */
package com.android.pwel.pwel.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseLoginCheckActivity;
import com.android.pwel.pwel.message.MineMessageFragment;
import com.android.pwel.pwel.message.SystemMessageFragment;
import com.android.pwel.pwel.util.AndTools;
import android.support.v4.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

//我的消息
public class MineMessageActivity extends BaseLoginCheckActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These tab constants serve as pager positions, header tags and indices into mTabLayouts, so
     * all three must stay in step.
     */
    private static final int TAB_MINE = 0;

    private static final int TAB_SYSTEM = 1;

    /**
     * Holds the fragment most recently built by getItem, not necessarily the one on screen.
     */
    private Fragment mCurrentFragment;

    /**
     * Filled lazily by getItem, keyed by page position.
     */
    private SparseArray<Fragment> mListFragments;

    private MessagePagerAdapter mPageAdapter;

    /**
     * Written both by getItem, with the position being built, and by onPageSelected, with the page
     * now shown; the tab highlight reads it.
     */
    private int mCurrentIndex = 0;

    /**
     * The array length sets the page count, the page titles and the offscreen limit.
     */
    private final String[] FRAGMENT_TITLES = {"我的消息", "系统消息"};

    ViewPager mPager;
    private List<RelativeLayout> mTabLayouts = new ArrayList<>();

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_new_message_layout);

        initView();
        initTitle();
    }

    private void initTitle() {
        //右侧文本
        setRightText(getString(R.string.clear_message));

        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void initView() {
        setmActionBarTtile(getString(R.string.mine_message));
        mPager = (ViewPager) findViewById(R.id.view_pager);

        // Pages are separated by a 1 dp gap filled with the default divider drawable.
        mPager.setPageMargin(AndTools.dp2px(this, 1.0F));
        mPager.setPageMarginDrawable(getResources().getDrawable(R.drawable.default_divider));
        mPager.setOnPageChangeListener(new ViewPagerListener());
        // Gives a limit of 2 + 2 = 4, above the page count, so once both pages are created neither
        // is destroyed while paging.
        mPager.setOffscreenPageLimit(FRAGMENT_TITLES.length + 2);
        if (mPageAdapter == null)
            mPageAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPageAdapter);
        // mCurrentIndex is 0 at this point, so the "mine" tab opens first.
        mPager.setCurrentItem(mCurrentIndex);

        //初始化Tab widget state
        initTabLayouts();
        // initTabLayouts must run before this and the next call, since both iterate mTabLayouts
        // and would do nothing on an empty list.
        changeTabLayoutState();
        setTabLayoutListener();
    }

    private void setTabLayoutListener() {
        for (final RelativeLayout layout : mTabLayouts) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was stored as an Integer in initTabLayouts; moving the pager fires
                    // onPageSelected, which updates the highlight.
                    int index = (int) layout.getTag();
                    mPager.setCurrentItem(index);
                }
            });
        }
    }

    private void changeTabLayoutState() {
        for (int i = 0; i < mTabLayouts.size(); i++) {
            RelativeLayout layout = mTabLayouts.get(i);
            // Marks the layout and its first two children selected or not; each tab layout must
            // have at least two children.
            if (mCurrentIndex == i) {
                layout.getChildAt(0).setSelected(true);
                layout.getChildAt(1).setSelected(true);
                layout.setSelected(true);

            } else {
                layout.getChildAt(0).setSelected(false);
                layout.getChildAt(1).setSelected(false);
                layout.setSelected(false);
            }
        }
    }

    private void initTabLayouts() {
        // Layouts are added in tag order, because changeTabLayoutState matches each list index
        // against mCurrentIndex.
        RelativeLayout mineTab = (RelativeLayout) findViewById(R.id.community_week_layout);
        mineTab.setTag(TAB_MINE);

        RelativeLayout systemTab = (RelativeLayout) findViewById(R.id.community_nearby_layout);
        systemTab.setTag(TAB_SYSTEM);

        mTabLayouts.add(mineTab);
        mTabLayouts.add(systemTab);
    }

    @Override
    public void onRefresh() {

    }

    class MessagePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Tracks only fragments currently attached, separately from mListFragments, which keeps
         * every fragment getItem has built.
         */
        SparseArray<Fragment> registeredFragments = new SparseArray<>();

        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            if (mListFragments == null) {
                mListFragments = new SparseArray<>(FRAGMENT_TITLES.length);
            }

            switch (i) {
                case TAB_MINE:
                    mCurrentIndex = TAB_MINE;
                    mCurrentFragment = MineMessageFragment.newInstance();
                    break;
                case TAB_SYSTEM:
                    mCurrentIndex = TAB_SYSTEM;
                    mCurrentFragment = SystemMessageFragment.newInstance();
                    break;
            }

            // SparseArray.append is fastest for ascending keys and otherwise behaves like put.
            mListFragments.append(i, mCurrentFragment);
            return mCurrentFragment;
        }

        @Override
        public int getCount() {
            return FRAGMENT_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return FRAGMENT_TITLES[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment restored from saved state without calling
            // getItem, so registering here also covers restored pages.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position) {
            // Returns null for a position that is not currently instantiated.
            return registeredFragments.get(position, null);
        }
    }

    class ViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int i) {
            switch (i) {
                case TAB_MINE:
                    break;
                case TAB_SYSTEM:
                    break;
                default:
                    break;
            }
            // Stores the shown page and refreshes the header selection so it follows swipes as
            // well as header clicks.
            mCurrentIndex = i;
            changeTabLayoutState();
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }
}
