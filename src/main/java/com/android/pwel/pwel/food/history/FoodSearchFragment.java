/*
 * Shows paged server search results for a food name passed in as an argument, with an entry for
 * defining a custom food named after the query. initViews reads the arguments, builds the list
 * footer, then loads the first page. Each loadFoodPage call bumps pageNumber and posts a
 * searchFood request, and handleResults merges the reply into resultList, which FoodResultAdapter
 * shows directly. The footer's load-more label also acts as the paging gate read by
 * SearchResultScrollListener.
 */
package com.android.pwel.pwel.food.history;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.model.ResultListEntity;
import com.android.pwel.pwel.model.ResultListModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.CommonViewHolder;
import com.android.pwel.pwel.util.NetworkRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodSearchFragment extends BaseFragment {
    private static final String SEARCH_KEY = "search_key";
    private static final String TIME_KEY = "time_key";
    private static final String MID_KEY = "mid_key";
    FoodResultAdapter resultAdapter;
    /**
     * The adapter holds this same list instance, so changes here appear once notifyDataSetChanged
     * is called.
     */
    List<ResultListModel> resultList = new ArrayList<ResultListModel>();
    ListView resultListView;
    /**
     * Meal time and meal id from the arguments, passed on when a result is opened.
     */
    int searchTime;
    int searchMid;
    String searchName;
    TextView loadMoreView;
    TextView tipsView;
    /**
     * Last page requested. It starts at 0 and is incremented before each request, so the first
     * request asks for page 1.
     */
    private int pageNumber = 0;
    private TextView leftNoDataView;
    private TextView rightNoDataView;
    private TextView noDataView;
    private TextView listHeadView;
    /**
     * Both the stub and empty-URI cases show null_bg, and the image loader caches images in memory
     * and on disc.
     */
    private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.null_bg)
            .showImageForEmptyUri(R.drawable.null_bg)
            .cacheInMemory()
            .cacheOnDisc()
            .build();
    ProgressBar loadProgress;
    private TextView selfDefinedFoodView;

    /**
     * Stores the query, time and meal id in the arguments bundle, where readArguments reads them
     * back.
     */
    public static Fragment newInstance(Activity activity, String query, int time, int mid) {
        FoodSearchFragment fragment = new FoodSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_KEY, query);
        bundle.putInt(TIME_KEY, time);
        bundle.putInt(MID_KEY, mid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nutriltional_category_layout;
    }

    @Override
    protected void initViews() {
        readArguments();

        selfDefinedFoodView = (TextView) mFragmentView.findViewById(R.id.self_defined_food_view);
        listHeadView = (TextView) mFragmentView.findViewById(R.id.list_head_textview);
        listHeadView.setVisibility(View.VISIBLE);

        resultListView = (ListView) mFragmentView.findViewById(R.id.category_detail_listview);
        // The footer must be built before loadFoodPage runs, because that method writes to the
        // footer views created in createFooterView.
        resultListView.addFooterView(createFooterView());
        resultAdapter = new FoodResultAdapter(resultList, getActivity());
        resultListView.setAdapter(resultAdapter);

        // 自定义食物入口
        RelativeLayout userDefLayout = (RelativeLayout)
                mFragmentView.findViewById(R.id.self_defined_food);
        userDefLayout.setVisibility(View.VISIBLE);
        userDefLayout.setOnClickListener(new SearchUserDefFoodListener(this));

        resultListView.setOnItemClickListener(new SearchResultClickListener(this));
        resultListView.setOnScrollListener(new SearchResultScrollListener(this));

        loadFoodPage();
    }

    private void readArguments() {
        Bundle read = getArguments();
        // A missing time or mid reads as 0; a missing query leaves searchName null.
        searchTime = read.getInt(TIME_KEY, 0);
        searchMid = read.getInt(MID_KEY, 0);
        searchName = read.getString(SEARCH_KEY);
    }

    final void loadFoodPage() {
        // Switching the label away from the load-more text stops the scroll listener from sending
        // a second request while this one is pending.
        tipsView.setVisibility(View.GONE);
        loadMoreView.setText("正在加载");
        loadProgress.setVisibility(View.VISIBLE);

        String url = "https://diet.example/dietRecord";
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "searchFood");
        map.put("name", searchName);
        // Pre-increment: the first call sends page 1, the second sends page 2.
        map.put("page", String.valueOf(++pageNumber));

        NetworkRequest.post(url, map,
                ResultListEntity.class, new SearchResultListener(this), new SearchErrorListener(this));
    }

    final void handleResults(ResultListEntity entity) {
        // The reply can arrive after the fragment is detached; returning then avoids touching its
        // views and resources.
        if (!this.isAdded()) {
            return;
        }

        List<ResultListModel> foodList = entity.getResultList();
        // A null result list changes nothing, leaving the footer in its loading state.
        if (foodList != null) {
            // Page 1 replaces the list so a fresh search starts clean; later pages append.
            if (pageNumber <= 1) {
                resultList.clear();
            }

            if (foodList.size() != 0) {
                resultList.addAll(foodList);
                resultAdapter.notifyDataSetChanged();

                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreView.setText("加载更多");
                tipsView.setVisibility(View.VISIBLE);
                loadProgress.setVisibility(View.GONE);

                // Labels the custom-food entry with the query in quotes; a search for rice, for
                // example, puts "rice" in the label.
                selfDefinedFoodView.setText("自定义食物 \"" + searchName + "\"");

            } else {
                // The not-found toast only shows when no page has produced rows; an empty later
                // page just ends paging.
                if (resultList.size() == 0) {
                    AndTools.showToast(R.string.null_food);
                    selfDefinedFoodView.setText("自定义食物 \"" + searchName + "\"");
                }

                // The load-more text keeps the loading label set in loadFoodPage, so the scroll
                // listener requests no further pages.
                loadMoreView.setVisibility(View.GONE);
                tipsView.setVisibility(View.GONE);
                loadProgress.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                rightNoDataView.setVisibility(View.VISIBLE);
                leftNoDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates the footer and keeps its views in fields that loadFoodPage, handleResults and the
     * scroll listener read.
     */
    private View createFooterView() {
        View footView = View.inflate(
                getActivity(), R.layout.listview_load_more_layout, null);
        tipsView = (TextView) footView.findViewById(R.id.tips);
        loadMoreView = (TextView) footView.findViewById(R.id.load_more);
        loadMoreView.setText("加载更多");

        loadProgress = (ProgressBar) footView.findViewById(R.id.progressbar);
        noDataView = (TextView) footView.findViewById(R.id.no_data);

        rightNoDataView = (TextView) footView.findViewById(R.id.right_nodata);
        leftNoDataView = (TextView) footView.findViewById(R.id.left_nodata);

        footView.setOnClickListener(new RetryClickListener(this));
        return footView;
    }

    /**
     * Loads a row image through the shared loader, using this fragment's options and a display
     * listener bound to that view.
     */
    private void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView,
                imageOptions, new ImageDisplayListener(this, imageView));
    }

    class FoodResultAdapter extends BaseAdapter {
        /**
         * Replaced in the constructor by the caller's list.
         */
        private List<ResultListModel> items = new ArrayList<ResultListModel>();
        private Context context;

        public FoodResultAdapter(List<ResultListModel> list, Context context) {
            this.items = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they do not stay with an item across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.new_item_list, null);
            }
            ImageView imageView = CommonViewHolder.get(
                    convertView, R.id.imageview);
            ImageView goodImage = CommonViewHolder.get(
                    convertView, R.id.good_eat);
            ImageView canImage = CommonViewHolder.get(
                    convertView, R.id.image_nengbuneng);
            TextView nameText = CommonViewHolder.get(
                    convertView, R.id.name);
            TextView gongxiaoText = CommonViewHolder.get(
                    convertView, R.id.gongxiao);
            TextView contentText = CommonViewHolder.get(
                    convertView, R.id.content);
            TextView canText = CommonViewHolder.get(
                    convertView, R.id.text_nengbuneng);

            ResultListModel item = items.get(position);

            loadImage(item.getImg(), imageView);

            // The good-eat badge is hidden on every row.
            goodImage.setVisibility(View.GONE);

            // Only an isEat value of 1 shows the can-eat icon and text; 0 or any other value hides
            // both.
            if (item.getIsEat() == 1) {
                // recycled rows may have hidden these views
                canImage.setVisibility(View.VISIBLE);
                canText.setVisibility(View.VISIBLE);
                canImage.setImageResource(R.drawable.can_eat_last);
                canText.setText(R.string.good_eat);
                //1FDFC5
                canText.setTextColor(Color.parseColor("#1FDFC5"));
            } else {
                canImage.setVisibility(View.GONE);
                canText.setVisibility(View.GONE);
            }

            nameText.setText(item.getName());

            gongxiaoText.setText(item.getRecom());
            // The color is set on every bind, so recycled rows all show the same recommendation
            // color.
            gongxiaoText.setTextColor(getResources().
                    getColor(R.color.jinshi_text_color));
            contentText.setText(item.getSummary());

            return convertView;
        }
    }
}
