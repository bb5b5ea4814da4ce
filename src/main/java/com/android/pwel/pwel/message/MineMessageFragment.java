/*
 * Shows a paged list of notice messages with pull-to-refresh and a load-more footer, and lets rows
 * be dismissed one at a time or all at once. loadMessages bumps currentPage and posts a page
 * request whose listeners fill messages and update the footer. Scroll, footer click, refresh and
 * the empty view all end in loadMessages. Dismissing goes through cancelNotice, which reads the
 * yunshiId field the click listeners set first. The listener classes reach into the
 * package-private fields here directly.
 */
package com.android.pwel.pwel.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.model.AllResultModel;
import com.android.pwel.pwel.model.MineMessageListModel;
import com.android.pwel.pwel.model.MineMessageModel;
import com.android.pwel.pwel.model.SameWeekYunshiModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.CommonViewHolder;
import com.android.pwel.pwel.util.NetworkRequest;
import android.support.v4.widget.SwipeRefreshLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineMessageFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {


    SwipeRefreshLayout refreshLayout;
    ListView listView;
    TextView loadMoreText;
    TextView tipsText;
    ProgressBar progressBar;
    MessageAdapter adapter;
    /**
     * Holds every page loaded so far and is shared by the adapter and all listeners. It changes
     * only in Volley callbacks and click handlers, both on the main thread.
     */
    List<MineMessageListModel> messages = new ArrayList<>();
    private RelativeLayout emptyView;
    private SameWeekYunshiModel sameWeekModel;
    private TextView emptyHintText;
    TextView noDataText;
    TextView rightNoDataText;
    TextView leftNoDataText;
    private final int firstPage = 1;
    private final int baseOffset = 0;
    /**
     * Last page requested; loadMessages increments it before sending, so 0 means the next request
     * asks for page 1. For example, the first load asks for 1, a scroll for 2, a failure rolls
     * back to 1, and a refresh resets to 0 and then asks for 1.
     */
    int currentPage = 0;
    /**
     * Id sent by cancelNotice when it is not cancelling all; the click listeners set it just
     * before calling.
     */
    long yunshiId;
    final AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);
    /**
     * Rows show null_bg while an image loads or when its address is empty, and images are cached
     * in memory and on disc.
     */
    private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.null_bg)
            .showImageForEmptyUri(R.drawable.null_bg)
            .cacheInMemory()
            .cacheOnDisc().build();

    @Override
    protected int getLayoutId() {
        return R.layout.mine_message_layout;
    }

    public static BaseFragment newInstance() {
        BaseFragment fragment = new MineMessageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    final void setupRightButton() {
        // right_text belongs to the activity layout, not this fragment. It is only wired up after
        // a non-empty page has loaded, and only while the fragment still has its activity.
        if (getActivity() != null) {
            getActivity().findViewById(R.id.right_text).setOnClickListener(new RightTextClickListener(this));
        }
    }

    // cancelAll为1时取消全部通知，为0时只取消yunshiId对应的通知
    final void cancelNotice(int cancelAll, long yunshiId) {
        final Map<String, String> params = new HashMap<>();
        params.put("action", "cancel_notice_yunshi");
        params.put("is_cancel_all", String.valueOf(cancelAll));
        // With cancelAll 1 no id is sent. The id sent is the field, while the yunshiId argument
        // only reaches CancelResponseListener, which uses it to decide whether to open the comment
        // screen.
        if (cancelAll == 0) {
            params.put("yunshi_id", String.valueOf(this.yunshiId));
        }
        String url = "https://api.example/social_yunshi";
        NetworkRequest.post(url, params, AllResultModel.class, new CancelResponseListener(this, yunshiId), new CancelErrorListener(this));
    }

    @Override
    protected void initViews() {
        refreshLayout = (SwipeRefreshLayout) mFragmentView.findViewById(R.id.swipe_container);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.white, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        listView = (ListView) mFragmentView.findViewById(R.id.lv_list);
        // The footer is added before setAdapter, which older platform versions require.
        // createFooter must run before loadMessages, because that method uses the footer's views.
        listView.addFooterView(createFooter());
        emptyView = (RelativeLayout) mFragmentView.findViewById(R.id.empty);
        emptyView.setOnClickListener(new RefreshClickListener(this));
        // The empty view is clickable and triggers a refresh through RefreshClickListener.
        listView.setEmptyView(emptyView);
        listView.setOnScrollListener(this.scrollListener);
        listView.setOnItemClickListener(new ItemClickListener(this));
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        // The first load starts as soon as the views exist; refreshLayout and the footer views
        // must already be set.
        loadMessages();


    }

    private View createFooter() {
        View view = View.inflate(getActivity(), R.layout.listview_load_more_layout, null);
        tipsText = (TextView) view.findViewById(R.id.tips);
        loadMoreText = (TextView) view.findViewById(R.id.load_more);
        loadMoreText.setText(R.string.load_more);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        noDataText = (TextView) view.findViewById(R.id.no_data);
        rightNoDataText = (TextView) view.findViewById(R.id.right_nodata);
        leftNoDataText = (TextView) view.findViewById(R.id.left_nodata);
        // Clicking the footer calls loadMessages directly, without the text check the scroll
        // listener applies.
        view.setOnClickListener(new FooterClickListener(this));
        return view;
    }


    final void loadMessages() {
        refreshLayout.setRefreshing(true);
        tipsText.setVisibility(View.GONE);
        // This loading text is what LoadMoreScrollListener checks before starting another request.
        loadMoreText.setText(R.string.loading);
        progressBar.setVisibility(View.VISIBLE);
        currentPage++;
        final Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_notice_yunshi_list");
        params.put("page", String.valueOf(currentPage));
        String url = "https://api.example/social_yunshi";
        NetworkRequest.post(url, params, MineMessageModel.class, new LoadResponseListener(this), new LoadErrorListener(this));
    }

    @Override
    public void onRefresh() {
    	// Resetting to 0 makes loadMessages ask for page 1, and LoadResponseListener then replaces
    	// the list instead of appending to it.
    	currentPage = 0;
        loadMessages();
    }



    class MessageAdapter extends BaseAdapter {

        final MineMessageFragment fragment = MineMessageFragment.this;

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when rows are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.mine_message_list_item_layout, null);
            }
            ImageView imageView = CommonViewHolder.get(convertView, R.id.iv_img);
            TextView name = CommonViewHolder.get(convertView, R.id.tv_name);
            TextView content = CommonViewHolder.get(convertView, R.id.tv_content);
            TextView loss = CommonViewHolder.get(convertView, R.id.tv_lose);
            MineMessageListModel model = messages.get(position);
            AndTools.displayImage(imageOptions, model.getImg(), imageView);
            name.setText(model.getName());
            content.setText(model.getContent());
            // A new listener is set on each bind so that a recycled row deletes the message at its
            // current position.
            loss.setOnClickListener(new DeleteClickListener(this, position));
            return convertView;
        }
    }

}
