/*
 * Shows one category list as pager tabs, with a content area below that shows the selected
 * category filtered by one of three filter tabs. launch() records the starting category in a
 * static field. onCreate wires the title bar and filter tabs, then the pager and indicator, then
 * requests the category list. Each content swap replaces the fragment in R.id.content with
 * NutriltionalCategoryFragment.newInstance(category, tabType). The pager's onPageSelected updates
 * currentPosition, and the filter-tab clicks update tabType; each of these paths reads the other's
 * value.
 */
package com.android.pwel.pwel.nutritional;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.NutriltionalCategoryEntity;
import com.android.pwel.pwel.model.NutriltionalCategoryModel;
import com.android.pwel.pwel.search.SearchActivity;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NutriltionalCategoryActivity extends BaseActivity {

    // set by launch() before the activity is started
    static int selectedCategoryIndex;

    public static void launch(Context context, int index) {
        Intent intent = new Intent();
        intent.setClass(context, NutriltionalCategoryActivity.class);
        // The index is stored before startActivity so that onResponse can pick the starting tab
        // and content.
        selectedCategoryIndex = index;
        context.startActivity(intent);
    }

    ViewPager pager;
    TabPageIndicator indicator;
    FragmentPagerAdapter adapter;

    /**
     * Backs both WYNewsAdapter's titles and count and every content swap. It stays empty until the
     * first successful response, so lookups into it are guarded or wait until data is present.
     */
    List<NutriltionalCategoryModel> mCategoryListData = new ArrayList<NutriltionalCategoryModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutritional_category_layout);
        // The order matters: findView must set adapter, indicator and pager before getCategory's
        // response touches them.
        initViews();

        findView();

        getCategory();
    }

    private void getCategory() {
        Map<String, String> mParams = new HashMap<String, String>();
        // Only the action is sent; the server replies with the whole category list.
        mParams.put("action", "get_category_list");

        NetworkRequest.post("https://nutrition.example/shicai/", mParams, NutriltionalCategoryEntity.class,
                new Response.Listener<NutriltionalCategoryEntity>() {

                    @Override
                    public void onResponse(NutriltionalCategoryEntity response) {
                        List<NutriltionalCategoryModel> categoryListData = response.getCategory_list();

                        // A null or empty list leaves the tabs and content unchanged, and so does
                        // a network error, because the error listener does nothing.
                        if (categoryListData != null && categoryListData.size() > 0) {
                            mCategoryListData.clear();
                            mCategoryListData.addAll(categoryListData);
                            adapter.notifyDataSetChanged();
                            // The indicator builds its tabs from getPageTitle, so it must be told
                            // separately from the pager's adapter.
                            indicator.notifyDataSetChanged();
                            try {
                                // Shows the starting category at once. An index past the end of
                                // the list throws here; the exception is logged and swallowed, and
                                // no content is shown.
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.content, NutriltionalCategoryFragment.newInstance(mCategoryListData
                                                .get(selectedCategoryIndex).getCategory(), tabType)).commit();
                            } catch (Exception e) {
                                Log.e("NutriCategory", "eeeeee");
                            }
                            // Moves the pager to the starting tab. The pager listener is the only
                            // place currentPosition is updated, so the filter tabs use whatever
                            // page was last selected there.
                            pager.setCurrentItem(selectedCategoryIndex);

                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    private void findView() {
        // The adapter supplies only titles and count; the real content lives in R.id.content,
        // outside the pager.
        adapter = new WYNewsAdapter(getSupportFragmentManager());

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The fragment is rebuilt with the current tabType, so a filter chosen earlier
                // carries over to the newly selected category.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content, NutriltionalCategoryFragment.newInstance(mCategoryListData.get(position)
                                .getCategory(), tabType)).commit();

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // The listener is handed to the indicator rather than the pager, because the indicator
        // takes over as the pager's listener in setViewPager and relays page events. It must be
        // set before the next line so that no event is missed.
        indicator.setOnPageChangeListener(pageChangeListener);
        indicator.setViewPager(pager);
    }

    private void initViews() {
        initTitleViews();
    }

    private void initTitleViews() {

        setmActionBarTtile(getString(R.string.total_list));
        setRightImageResId(R.drawable.titlebar_search);
        setRightImageOnclickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchActivity.launch(NutriltionalCategoryActivity.this);
            }
        });

        // Filter tabs. The final locals are used only to attach the listener; the listener looks
        // up the same three views into its own fields and uses those.
        final TextView yichi = (TextView) findViewById(R.id.yichi);
        final TextView jinchi = (TextView) findViewById(R.id.jinchi);
        final TextView shaoshi = (TextView) findViewById(R.id.shaoshi);

        View.OnClickListener clickListener = new View.OnClickListener() {

            private TextView yichi = (TextView) findViewById(R.id.yichi);
            private TextView jinchi = (TextView) findViewById(R.id.jinchi);
            private TextView shaoshi = (TextView) findViewById(R.id.shaoshi);

            @Override
            public void onClick(View v) {
                // Colours are fetched on every click. The null checks below keep the current text
                // colours if a lookup returns null.
                Resources res = getBaseContext().getResources();
                ColorStateList selectedColor = res.getColorStateList(R.color.yishi_color);
                ColorStateList normalColor = res.getColorStateList(R.color.jinchi_color);
                // Each case follows the same steps: set tabType, refresh the content for
                // currentPosition, then mark the clicked view with tab_current and the selected
                // colour, and clear the other two. For example, clicking shaoshi sets tabType to 1
                // and shows the category at currentPosition filtered by 1.
                switch (v.getId()) {
                    case R.id.jinchi:
                        tabType = 0;
                        // Before the list arrives, get(currentPosition) would throw, so only
                        // tabType and the visuals change. The new type takes effect on the next
                        // content swap.
                        if (mCategoryListData.size() > 0) {
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.content, NutriltionalCategoryFragment.newInstance(mCategoryListData
                                                    .get(currentPosition).getCategory(),
                                            tabType)).commit();
                        }

                        // Brought to the front so the current tab's background is drawn over its
                        // neighbours.
                        jinchi.bringToFront();

                        jinchi.setBackgroundResource(R.drawable.tab_current);
                        if (normalColor != null) {
                            yichi.setTextColor(normalColor);
                            shaoshi.setTextColor(normalColor);
                        }

                        if (selectedColor != null) {
                            jinchi.setTextColor(selectedColor);
                        }
                        // A resource id of 0 removes the background.
                        yichi.setBackgroundResource(0);
                        shaoshi.setBackgroundResource(0);
                        break;
                    case R.id.shaoshi:
                        tabType = 1;
                        if (mCategoryListData.size() > 0) {
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.content, NutriltionalCategoryFragment.newInstance(mCategoryListData
                                                    .get(currentPosition).getCategory(),
                                            tabType)).commit();
                        }

                        shaoshi.bringToFront();

                        shaoshi.setBackgroundResource(R.drawable.tab_current);
                        if (normalColor != null) {
                            yichi.setTextColor(normalColor);
                            jinchi.setTextColor(normalColor);
                        }

                        if (selectedColor != null) {
                            shaoshi.setTextColor(selectedColor);
                        }
                        yichi.setBackgroundResource(0);
                        jinchi.setBackgroundResource(0);
                        break;
                    case R.id.yichi:
                        tabType = 2;
                        yichi.setBackgroundResource(R.drawable.tab_current);
                        if (mCategoryListData.size() > 0) {
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.content, NutriltionalCategoryFragment.newInstance(mCategoryListData
                                                    .get(currentPosition).getCategory(),
                                            tabType)).commit();
                        }

                        yichi.bringToFront();
                        if (selectedColor != null) {
                            yichi.setTextColor(selectedColor);
                        }

                        if (normalColor != null) {
                            jinchi.setTextColor(normalColor);
                            shaoshi.setTextColor(normalColor);
                        }
                        jinchi.setBackgroundResource(0);
                        shaoshi.setBackgroundResource(0);
                        break;
                }
            }
        };
        yichi.setOnClickListener(clickListener);
        jinchi.setOnClickListener(clickListener);
        shaoshi.setOnClickListener(clickListener);

    }

    /**
     * A pager driven only by mCurrentCategoryListData. getCount is 0 until the response fills the
     * list, so no titles are asked for before then.
     */
    class WYNewsAdapter extends FragmentPagerAdapter {
        public WYNewsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // the pager only supplies tab titles; the content is placed in R.id.content, so each
            // page is an empty fragment (the adapter cannot take null)
            return new Fragment();
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            // Titles are upper-cased category names. A null category from the server would throw
            // here.
            return mCategoryListData.get(pos).getCategory().toUpperCase();
        }

        @Override
        public int getCount() {
            return mCategoryListData.size();
        }

    }

    private void onFilterViewClick() {

    }

    int currentPosition;
    /**
     * The starting filter is 2, so content shown before any filter click uses type 2.
     */
    int tabType = 2;// 0金吃--1少食--2已吃

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
