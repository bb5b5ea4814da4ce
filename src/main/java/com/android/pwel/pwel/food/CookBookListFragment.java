/*
 * Shows a paged, pull-to-refresh list of recipes for one tag, which newInstance stores in the
 * fragment arguments. initViews reads the tag and wires the swipe layout, a load-more footer, the
 * adapter and the click and scroll listeners, then requests the first page. Each loadCookBooks
 * call switches the footer to its loading state, raises pageNumber and posts the tag and page. The
 * reply and any error go to separate listener objects, each handed this fragment. cookBooks,
 * pageNumber, listView, cookBookAdapter and the footer-state methods are package-visible, so
 * classes in this package can reach them, and the adapter draws straight from cookBooks.
 */
package com.android.pwel.pwel.food;

import android.os.Bundle;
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
import com.android.pwel.pwel.model.CookBookFoodListModel;
import com.android.pwel.pwel.model.CookBookFoodModel;
import com.android.pwel.pwel.util.CommonViewHolder;
import com.android.pwel.pwel.util.NetworkRequest;
import android.support.v4.widget.SwipeRefreshLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookBookListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key shared by newInstance, which writes the tag, and readArguments, which reads it; both
     * sides must use this constant.
     */
    public static final String TAG_KEY = "tag_key";
    private RelativeLayout emptyView;
    private TextView emptyHint;
    private TextView noDataText;
    private TextView leftNoDataText;
    private TextView rightNoDataText;
    private ProgressBar progressBar;
    private TextView tipsText;
    ListView listView;
    TextView loadMoreText;
    private String tag;
    SwipeRefreshLayout refreshLayout;
    /**
     * Rows the adapter draws; getCount and getView read this list directly, so after it changes
     * the adapter has to be notified before the list view redraws.
     */
    List<CookBookFoodModel> cookBooks = new ArrayList<CookBookFoodModel>();
    /**
     * Last page requested, 0 before any request; loadCookBooks raises it before sending, so the
     * value is the page now in flight.
     */
    int pageNumber = 0;
    private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.null_bg).showImageForEmptyUri(R.drawable.null_bg)
            .cacheInMemory().cacheOnDisc().build();

    /**
     * The framework keeps fragment arguments when it re-creates the fragment, so the tag survives
     * a restore, which a constructor parameter would not.
     */
    public static CookBookListFragment newInstance(String tag) {
        Bundle args = new Bundle();
        CookBookListFragment fragment = new CookBookListFragment();
        args.putString(TAG_KEY, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_cookbook_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must run before loadCookBooks, which sends the tag; a fragment built without newInstance
        // has no arguments and fails here with a NullPointerException.
        readArguments();
        refreshLayout = (SwipeRefreshLayout) mFragmentView.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.white,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        listView = (ListView) mFragmentView.findViewById(R.id.lv_list);
        emptyView = (RelativeLayout) mFragmentView.findViewById(R.id.empty);
        // The footer is added before setAdapter because older ListView versions throw
        // IllegalStateException when addFooterView follows setAdapter.
        listView.addFooterView(createFooter());
        cookBookAdapter = new CookBookAdapter();
        listView.setAdapter(cookBookAdapter);
        bindListeners();
        loadCookBooks();
    }

    private void readArguments() {
        tag = getArguments().getString(TAG_KEY);
    }

    /**
     * Inflates the footer and keeps a handle to each of its state views; a click anywhere on the
     * footer goes to LoadMoreClickListener.
     */
    private View createFooter() {
        View footer = View.inflate(getActivity(), R.layout.listview_load_more_layout,
                null);
        tipsText = (TextView) footer.findViewById(R.id.tips);
        loadMoreText = (TextView) footer.findViewById(R.id.load_more);
        loadMoreText.setText(R.string.load_more);
        progressBar = (ProgressBar) footer
                .findViewById(R.id.progressbar);
        noDataText = (TextView) footer.findViewById(R.id.no_data);
        rightNoDataText = (TextView) footer.findViewById(R.id.right_nodata);
        leftNoDataText = (TextView) footer.findViewById(R.id.left_nodata);
        footer.setOnClickListener(new LoadMoreClickListener(CookBookListFragment.this));
        return footer;
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new CookBookItemClickListener(CookBookListFragment.this));
        listView.setOnScrollListener(new LoadMoreScrollListener(CookBookListFragment.this));
    }

    /**
     * Each call asks for the next page. After onRefresh resets to 0 the request is page 1, then 2,
     * and so on. A page that fails or is refused rolls the number back in the listeners.
     */
    final void loadCookBooks() {
        refreshLayout.setRefreshing(true);
        showLoading();
        pageNumber++;
        Map<String, String> params = new HashMap<>();
        params.put("action", "get_caipu_list_by_tag");
        params.put("tag", tag);
        params.put("page", String.valueOf(pageNumber));

        NetworkRequest.post("https://api.example/caipu",
                params, CookBookFoodListModel.class,
                new CookBookFoodResponseListener(CookBookListFragment.this), new CookBookFoodErrorListener(
                CookBookListFragment.this));
    }

    /**
     * End-of-data footer state: hides the load-more text, tips and spinner and shows the three
     * no-data texts; showLoadMore reverses every one of these.
     */
    final void showNoData() {
        loadMoreText.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
        rightNoDataText.setVisibility(View.VISIBLE);
        leftNoDataText.setVisibility(View.VISIBLE);
    }

    /**
     * Restores "load more" after showLoading replaced it with "loading", and hides the no-data
     * markers a refresh after the end of data leaves behind.
     */
    final void showLoadMore() {
        loadMoreText.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);
        rightNoDataText.setVisibility(View.GONE);
        leftNoDataText.setVisibility(View.GONE);
        loadMoreText.setText(R.string.load_more);
        tipsText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Leaves the visibility of loadMoreText untouched, so after showNoData has hidden it, a
     * refresh shows the spinner next to the no-data texts until showLoadMore runs.
     */
    private void showLoading() {
        tipsText.setVisibility(View.GONE);
        loadMoreText.setText(R.string.loading);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        pageNumber = 0;
        loadCookBooks();
    }

    CookBookAdapter cookBookAdapter;

    /**
     * Each call passes a new ImageLoadListener bound to this fragment and the target view; the
     * shared ImageLoader instance has to be initialised before the first row binds.
     */
    private void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, null,
                new ImageLoadListener(CookBookListFragment.this, imageView));
    }

    /**
     * Reads the outer cookBooks list; item ids are positions, so an id names a different recipe
     * once the list is reordered or refilled.
     */
    class CookBookAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cookBooks.size();
        }

        @Override
        public Object getItem(int position) {
            return cookBooks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are; every call rebinds both the image and the
            // name, so a reused row never keeps the previous recipe.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.cookbook_list_item_layout, null);
            }
            ImageView imageView = CommonViewHolder.get(convertView, R.id.food_img);
            TextView textView = CommonViewHolder.get(convertView, R.id.food_name);
            CookBookFoodModel model = cookBooks.get(position);
            loadImage(model.getImg(), imageView);
            textView.setText(model.getCaipu());
            return convertView;
        }
    }
}
