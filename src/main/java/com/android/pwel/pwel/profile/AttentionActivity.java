/*
 * Shows a paged list of users from the social service's get_follow_user_list action, with
 * pull-to-refresh and a load-more footer. fetchData asks for page 1 and replaces mDataList;
 * loadMore, started by a footer tap or by scrolling to the footer, asks for the next page and
 * appends. A page of exactly 10 rows means more may follow, so the footer keeps offering to load;
 * a shorter page switches the footer to its no-data state. mDataList is shared by the adapter, the
 * item click handler and both response handlers.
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

public class AttentionActivity extends BaseLoginCheckActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	public static void launch(Context from) {
		Intent mIntent = new Intent();
		mIntent.setClass(from, AttentionActivity.class);
		from.startActivity(mIntent);
	}

	SwipeRefreshLayout mSwipeRefreshLayout;
	TextView mLoadMore;
	TextView mMyTips;
	ProgressBar mProgressBar;
	TextView mNoData, mRightNoData, mLeftNoData;
	ListView mListView;
	AttentionAdapter mAdapter;
	/**
	 * Rows from every page loaded so far, in page order; list positions index straight into it.
	 */
	List<FansModel> mDataList = new ArrayList<FansModel>();
	/**
	 * Page most recently requested; reset to 1 by fetchData and moved by loadMore.
	 */
	private int mPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_layout);
		initTitle();
		initViews();
		fetchData();
	}

	private void initTitle() {
		setmActionBarTtile(getString(R.string.my_attentions));
	}

	private RelativeLayout mEmptyView;

	private void initViews() {
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.white,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setOnScrollListener(mOnScrollListener);
		// The footer is added after the data rows, so its position equals mDataList.size(); with
		// 10 rows it sits at position 10.
		mListView.addFooterView(initListFooterView());
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Taps on the footer do not reach this code because the footer has its own click
				// listener, so position is always a data row.
				FansModel model = mDataList.get(position);
				PeopleInformationActivity.launch(AttentionActivity.this,
						model.getUser_id(), model.getImg(), model.getUsername());
			}
		});
		mEmptyView = (RelativeLayout) findViewById(R.id.empty);
		// Tapping the empty view goes to onClick, which re-runs fetchData.
		mEmptyView.setOnClickListener(this);
		mListView.setEmptyView(mEmptyView);
		mAdapter = new AttentionAdapter();
		mListView.setAdapter(mAdapter);

	}

	private View initListFooterView() {
		View view = View.inflate(this, R.layout.listview_load_more_layout, null);
		mMyTips = (TextView) view.findViewById(R.id.tips);
		mLoadMore = (TextView) view.findViewById(R.id.load_more);
		mLoadMore.setText(R.string.load_more);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		mNoData = (TextView) view.findViewById(R.id.no_data);
		mRightNoData = (TextView) view.findViewById(R.id.right_nodata);
		mLeftNoData = (TextView) view.findViewById(R.id.left_nodata);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		return view;
	}

	/**
	 * Spins the refresh indicator and requests page 1; a successful non-empty reply replaces all
	 * rows, while a failure only stops the spinner.
	 */
	private void fetchData() {
		mSwipeRefreshLayout.setRefreshing(true);
		mPage = 1;
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "get_follow_user_list");
		params.put("page", String.valueOf(mPage));
		NetworkRequest.post("https://app-api.example/social_service", params,
				FansEntity.class, new Response.Listener<FansEntity>() {
					@Override
					public void onResponse(FansEntity response) {
						mSwipeRefreshLayout.setRefreshing(false);
						List<FansModel> list = response.getUser_list();
						// Exactly 10 rows is read as a full page, so the footer shows load more
						// and the scroll and tap checks will fetch page 2.
						if (list.size() == 10) {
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
							mLoadMore.setVisibility(View.GONE);
							mMyTips.setVisibility(View.GONE);
							mProgressBar.setVisibility(View.GONE);
							mNoData.setVisibility(View.VISIBLE);
							mRightNoData.setVisibility(View.VISIBLE);
							mLeftNoData.setVisibility(View.VISIBLE);
						} else {
							mLoadMore.setVisibility(View.GONE);
							mMyTips.setVisibility(View.GONE);
							mProgressBar.setVisibility(View.GONE);
							mNoData.setVisibility(View.VISIBLE);
							mRightNoData.setVisibility(View.VISIBLE);
							mLeftNoData.setVisibility(View.VISIBLE);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mSwipeRefreshLayout.setRefreshing(false);
					}
				});
	}

	final void loadMore() {
		// Nothing follows the last page, and a page still loading is not asked for again.
		if (mLoadMore.getVisibility() != View.VISIBLE || mProgressBar.getVisibility() == View.VISIBLE) {
			return;
		}
		// The page is raised before the request so the parameter names the next page; the error
		// handler lowers it again. Example: after page 1, a tap requests page 2, and a network
		// failure sets mPage back to 1 so the next attempt asks for page 2 again.
		mPage++;
		mSwipeRefreshLayout.setRefreshing(true);
		// The visible progress bar is what the guard above checks, so further taps or scrolls are
		// ignored until a reply arrives.
		mProgressBar.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "get_follow_user_list");
		params.put("page", String.valueOf(mPage));
		NetworkRequest.post("https://app-api.example/social_service", params,
				FansEntity.class, new Response.Listener<FansEntity>() {
					@Override
					public void onResponse(FansEntity response) {
						mSwipeRefreshLayout.setRefreshing(false);
						List<FansModel> list = response.getUser_list();
						// Appends rather than replaces. Example: 10 rows on page 1 plus 7 on page
						// 2 gives 17 rows and the no-data footer.
						if (list.size() == 10) {
							mDataList.addAll(list);
							mAdapter.notifyDataSetChanged();
							mLoadMore.setVisibility(View.VISIBLE);
							mLoadMore.setText(R.string.load_more);
							mMyTips.setVisibility(View.VISIBLE);
							mProgressBar.setVisibility(View.GONE);

						} else if (list.size() > 0 && list.size() < 10) {
							mDataList.addAll(list);
							mAdapter.notifyDataSetChanged();
							mLoadMore.setVisibility(View.GONE);
							mMyTips.setVisibility(View.GONE);
							mProgressBar.setVisibility(View.GONE);
							mNoData.setVisibility(View.VISIBLE);
							mRightNoData.setVisibility(View.VISIBLE);
							mLeftNoData.setVisibility(View.VISIBLE);

						} else {
							mLoadMore.setVisibility(View.GONE);
							mMyTips.setVisibility(View.GONE);
							mProgressBar.setVisibility(View.GONE);
							mNoData.setVisibility(View.VISIBLE);
							mRightNoData.setVisibility(View.VISIBLE);
							mLeftNoData.setVisibility(View.VISIBLE);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mPage--;
						mSwipeRefreshLayout.setRefreshing(false);
						// Restores the load-more footer so the user can retry the same page.
						mLoadMore.setVisibility(View.VISIBLE);
						mMyTips.setVisibility(View.VISIBLE);
						mProgressBar.setVisibility(View.GONE);
						AndTools.showToast(R.string.network_error);
					}
				});
	}

	final AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView absListView, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// footer reached while more data is available
				if (mLoadMore.getText().equals(getString(R.string.load_more))) {
					// Last visible position equals the row count only when the footer is on
					// screen, since it sits just past the last data row.
					if ((mListView.getLastVisiblePosition() == mAdapter
							.getCount())) {
						loadMore();
					}
				}
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
			}

		}

		@Override
		public void onScroll(AbsListView absListView, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.empty:
			onEmptyClick();
			break;

		default:
			break;
		}
	}

	private void onEmptyClick() {
		onRefresh();
	}

	@Override
	public void onRefresh() {
		fetchData();
	}

	/**
	 * Avatar options: the null_bg placeholder is shown while loading and for an empty URL, and
	 * images are cached in memory and on disk.
	 */
	private final DisplayImageOptions mPosterImageOption = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.null_bg)
			.showImageForEmptyUri(R.drawable.null_bg).cacheInMemory()
			.cacheOnDisc().build();

	/**
	 * Renders each row from mDataList by position; getItem and getItemId are not used by the click
	 * handling, which reads mDataList directly.
	 */
	class AttentionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			// A recycled row view is reused as is, so every field below must be set again for the
			// new position.
			if (null == convertView) {
				convertView = View.inflate(AttentionActivity.this,
						R.layout.attention_item_layout, null);
			}
			final FansModel model = mDataList.get(position);
			CircleImageView mAvatar = CommonViewHolder.get(convertView,
					R.id.avatar);
			// Each bind replaces the avatar's listener, so a recycled row opens the profile of its
			// current user.
			mAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PeopleInformationActivity.launch(AttentionActivity.this,
							model.getUser_id(), model.getImg(),
							model.getUsername());
				}
			});
			AndTools.displayImage(mPosterImageOption, model.getImg(), mAvatar);
			TextView mUserName = CommonViewHolder.get(convertView,
					R.id.user_name);
			mUserName.setText(model.getUsername());
			ImageView mAttentionStatus = CommonViewHolder.get(convertView,
					R.id.attention_status);

			// 0 shows the icon_yes image and 1 shows together_icon; any other value leaves
			// whatever image the recycled row already had.
			switch (model.getIs_mutual()) {
			case 0:
				mAttentionStatus.setImageResource(R.drawable.icon_yes);
				break;
			case 1:
				mAttentionStatus.setImageResource(R.drawable.together_icon);
				break;
			}

			return convertView;
		}
	}
}
