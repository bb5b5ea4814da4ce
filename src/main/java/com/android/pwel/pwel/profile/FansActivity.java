/*
 * Shows the users returned by the get_followed_user_list action as a paged list of up to ten
 * entries per page. fetchData loads page one and replaces the list, while loadMore appends the
 * next page. Both feed mDataList, the one store the adapter reads. The footer's views hold the
 * paging state: a visible load-more label with a hidden progress bar is what allows another page.
 * Each row can send an add_follow request and keeps its result in the model's mutual flag.
 */
package com.android.pwel.pwel.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseLoginCheckActivity;
import com.android.pwel.pwel.community.PeopleInformationActivity;
import com.android.pwel.pwel.model.FansEntity;
import com.android.pwel.pwel.model.FansModel;
import com.android.pwel.pwel.model.NetWorkStatusModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.CommonViewHolder;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.pwel.pwel.widget.CircleImageView;
import android.support.v4.widget.SwipeRefreshLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the swipe-to-refresh callback, so pulling the list down reloads page one through
 * fetchData.
 */
public class FansActivity extends BaseLoginCheckActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The ListView shows this view while the adapter has no rows, and a tap on it reloads the
     * list.
     */
    private RelativeLayout mEmptyView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ListView mListView;
    FansAdapter mAdapter;
    TextView mMyTips;
    /**
     * Its visibility and text act as the paging flag that loadMore and the scroll listener read
     * before asking for another page.
     */
    TextView mLoadMore;
    ProgressBar mProgressBar;
    /**
     * This view and the two side views are always shown together, once a reply shorter than ten
     * entries marks the end of the list.
     */
    TextView mNoData;
    TextView mRightNoData;
    TextView mLeftNoData;

    /**
     * Backing list for the adapter, with row positions indexing it directly; every change to it is
     * followed by notifyDataSetChanged.
     */
    List<FansModel> mDataList = new ArrayList<FansModel>();

    /**
     * Last page requested, counted from 1. loadMore raises it before sending and lowers it again
     * on failure, and fetchData resets it to 1.
     */
    private int mPage = 1;

    /**
     * Loads the next page when the list comes to rest with the footer visible.
     */
    final AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // The footer sits after the adapter's rows, so its position equals getCount().
                // With 10 rows the footer is position 10, so a last visible position of 10 means
                // the footer is on screen. The label must also still read the load-more string.
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // loading more
                    if (mLoadMore.getText().equals(getString(R.string.load_more)) &&
                            mListView.getLastVisiblePosition() == mAdapter.getCount()) {
                        loadMore();
                    }

                    break;

                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

        }
    };
    /**
     * poster image option.
     */
    private final DisplayImageOptions mPosterImageOption = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.null_bg).showImageForEmptyUri(R.drawable.null_bg)
            .cacheInMemory().cacheOnDisc()
            .build();

    /**
     * launch entry for this activity.
     */
    public static void launch(Context context) {
        // No extras are passed; the list is fetched from the server once the activity is created.
        Intent intent = new Intent();
        intent.setClass(context, FansActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_layout);
        initTitle();
        initViews();
        // Runs after initViews because the response handler writes to the footer views that
        // initViews creates.
        fetchData();
    }

    private void initTitle() {
        setmActionBarTtile(getString(R.string.my_fans));
    }

    private void initViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorScheme(android.R.color.white,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mListView = (ListView) findViewById(R.id.listview);
        mListView.setOnScrollListener(mOnScrollListener);
        // The footer is added before setAdapter, which older platform versions require for
        // addFooterView.
        mListView.addFooterView(initListFooterView());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so a row's position is also its index in
                // mDataList.
                FansModel data = mDataList.get(position);
                PeopleInformationActivity.launch(FansActivity.this, data.getUser_id(), data.getImg(), data.getUsername());
            }
        });

        mEmptyView = (RelativeLayout) findViewById(R.id.empty);
        // The activity handles this click itself, and onClick below picks it out by the view id.
        mEmptyView.setOnClickListener(this);
        mListView.setEmptyView(mEmptyView);

        mAdapter = new FansAdapter();
        mListView.setAdapter(mAdapter);
    }

    private void fetchData() {
        // Shows the refresh spinner and restarts paging from page one, whatever page loadMore had
        // reached.
        mSwipeRefreshLayout.setRefreshing(true);
        mPage = 1;
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_followed_user_list");
        params.put("page", String.valueOf(mPage));

        String url = "https://service.example/social";
        NetworkRequest.post(url, params, FansEntity.class,
                new Response.Listener<FansEntity>() {
                    @Override
                    public void onResponse(FansEntity response) {
                        mSwipeRefreshLayout.setRefreshing(false);

                        List<FansModel> list = response.getUser_list();
                        // Exactly ten entries counts as a full page, so more may follow. For
                        // example, a 10-entry reply keeps load-more visible, while a 7-entry reply
                        // hides it and shows the end markers.
                        if (list.size() == 10) {
                            // The list is replaced rather than appended to, so a refresh does not
                            // duplicate rows.
                            mDataList.clear();
                            mDataList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            mLoadMore.setVisibility(View.VISIBLE);
                            mLoadMore.setText(R.string.load_more);
                            mMyTips.setVisibility(View.VISIBLE);
                            mProgressBar.setVisibility(View.GONE);
                        } else if (list.size() > 0 && list.size() < 10) {
                            mDataList.clear();
                            mDataList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            mLoadMore.setVisibility(View.GONE);// load more button
                            mMyTips.setVisibility(View.GONE);// tips
                            mProgressBar.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                            mRightNoData.setVisibility(View.VISIBLE);
                            mLeftNoData.setVisibility(View.VISIBLE);
                        } else {
                            // No entries were returned: the rows are left as they are and only the
                            // footer switches to its end markers.
                            mLoadMore.setVisibility(View.GONE);// load more button
                            mMyTips.setVisibility(View.GONE);// tips
                            mProgressBar.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                            mRightNoData.setVisibility(View.VISIBLE);
                            mLeftNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed first load only stops the spinner; the list and footer keep
                        // their current state.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /*
     * listview footer view
     */
    private View initListFooterView() {
        View footer = View.inflate(this, R.layout.listview_load_more_layout, null);

        mMyTips = (TextView) footer.findViewById(R.id.tips);
        mLoadMore = (TextView) footer.findViewById(R.id.load_more);
        mLoadMore.setText(R.string.load_more);
        mProgressBar = (ProgressBar) footer.findViewById(R.id.progressbar);
        mNoData = (TextView) footer.findViewById(R.id.no_data);
        mRightNoData = (TextView) footer.findViewById(R.id.right_nodata);
        mLeftNoData = (TextView) footer.findViewById(R.id.left_nodata);
        // A tap on the footer calls the same guarded loadMore as scrolling to it.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMore();
            }
        });

        return footer;
    }

    final void loadMore() {
        // Nothing follows the last page, and a page still loading is not asked for again.
        if (mLoadMore.getVisibility() != View.VISIBLE || mProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        // A visible progress bar doubles as the in-flight flag, which the guard above checks so a
        // second call returns early.
        mProgressBar.setVisibility(View.VISIBLE);
        // The page number goes up before the request, so the parameters carry the new page; for
        // example, after the first page mPage becomes 2.
        mPage++;

        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_followed_user_list");
        params.put("page", String.valueOf(mPage));

        String url = "https://service.example/social";
        NetworkRequest.post(url, params, FansEntity.class,
                new Response.Listener<FansEntity>() {
                    @Override
                    public void onResponse(FansEntity response) {
                        mSwipeRefreshLayout.setRefreshing(false);

                        List<FansModel> list = response.getUser_list();
                        if (list.size() == 10) {
                            // New entries are appended after the rows already shown, so earlier
                            // pages stay in place.
                            mDataList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            mLoadMore.setVisibility(View.VISIBLE);
                            mLoadMore.setText(R.string.load_more);
                            mMyTips.setVisibility(View.VISIBLE);
                            mProgressBar.setVisibility(View.GONE);
                        } else if (list.size() > 0 && list.size() < 10) {
                            mDataList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            mLoadMore.setVisibility(View.GONE);// load more button
                            mMyTips.setVisibility(View.GONE);// tips
                            mProgressBar.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                            mRightNoData.setVisibility(View.VISIBLE);
                            mLeftNoData.setVisibility(View.VISIBLE);
                        } else {
                            mLoadMore.setVisibility(View.GONE);// load more button
                            mMyTips.setVisibility(View.GONE);// tips
                            mProgressBar.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                            mRightNoData.setVisibility(View.VISIBLE);
                            mLeftNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // the page was not loaded, so a retry asks for it again
                        mPage--;
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The footer returns to its load-more state, so the guard in loadMore lets
                        // the next tap or scroll go through.
                        mLoadMore.setVisibility(View.VISIBLE);
                        mMyTips.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                        AndTools.showToast(R.string.network_error);
                    }
                });
    }

    @Override
    public void onRefresh() {
        fetchData();
    }

    /*
     * Clicking the empty view reloads the list.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the empty view's id is handled here; any other id falls to the default branch and
        // does nothing more.
        switch (view.getId()) {
            case R.id.empty:
                onEmptyClick();
                break;
            default:
                break;
        }
    }

    private void onEmptyClick() {
        // Does the same reload as a pull-down refresh.
        onRefresh();
    }

    /**
     * FansAdapter
     */
    class FansAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count comes straight from mDataList, so the footer is not counted, which is why
            // the footer's position equals this count.
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = null;
            // A recycled row is reused when one is given; otherwise a new row is inflated from the
            // item layout.
            if (convertView == null) {
                v = View.inflate(FansActivity.this, R.layout.fans_item_layout, null);
            } else {
                v = convertView;
            }

            final FansModel data = mDataList.get(position);

            CircleImageView avatarImage = CommonViewHolder.get(v, R.id.avatar);
            // The listener is set again on each bind, so a recycled row opens the user at its
            // current position, not the user it showed before.
            avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View View) {
                    PeopleInformationActivity.launch(FansActivity.this, data.getUser_id(),
                            data.getImg(), data.getUsername());
                }
            });
            // The avatar loads with the placeholder options defined above, shown while loading and
            // when the image URI is empty.
            AndTools.displayImage(mPosterImageOption, data.getImg(), avatarImage);

            TextView nameText = CommonViewHolder.get(v, R.id.user_name);
            nameText.setText(data.getUsername());

            RelativeLayout statusLayout = CommonViewHolder.get(v, R.id.right_layout);
            ImageView statusImage = CommonViewHolder.get(v, R.id.fans_status);// mutual or not
            ProgressBar progressbar = CommonViewHolder.get(v, R.id.progressbar);
            // 0 is fan only and offers a follow, 1 is mutual, and 2 is a local state while
            // add_follow is in flight. Only state 0 sets the follow click listener; a recycled
            // row drops the one it had.
            statusLayout.setOnClickListener(null);
            switch (data.getIs_mutual()) {
                case 2:// follow request in progress
                    statusImage.setVisibility(View.GONE);
                    progressbar.setVisibility(View.VISIBLE);
                    break;
                case 1:// together
                    statusImage.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    statusImage.setImageResource(R.drawable.together_icon);
                    break;
                case 0:// fans
                    statusImage.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    statusImage.setImageResource(R.drawable.icon_myfans);
                    statusLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The row is marked in flight first. The rebind then shows the
                            // progress bar, and since state 2 sets no listener, a second tap does
                            // nothing.
                            data.setIs_mutual(2);
                            mAdapter.notifyDataSetChanged();

                            //add follow http request
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("action", "add_follow");
                            // The row's user id is sent as the user to follow.
                            params.put("follow_id", String.valueOf(data.getUser_id()));

                            String url = "https://service.example/social";
                            NetworkRequest.post(url, params, NetWorkStatusModel.class,
                                    new Response.Listener<NetWorkStatusModel>() {
                                        @Override
                                        public void onResponse(NetWorkStatusModel response) {
                                            // Status 0 means the follow succeeded, and the row
                                            // turns mutual. Any other status puts it back to 0, so
                                            // the follow can be tried again.
                                            if (response.getStatus() == 0) {// followed
                                                data.setIs_mutual(1);// together
                                            } else {
                                                data.setIs_mutual(0);
                                            }
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // On a network failure the row goes back to state 0
                                            // and offers the follow again.
                                            data.setIs_mutual(0);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                        }
                    });
                    break;
            }

            return v;
        }
    }
}
