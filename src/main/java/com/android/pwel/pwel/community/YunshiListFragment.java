/*
 * Abstract list screen of SameWeekYunshiModel posts inside a SwipeRefreshLayout. Subclasses supply
 * a mode and three loaders for the first page, a pull refresh and the next page; the fragment
 * passes them response handlers built with itself. initViews wires the views and starts the first
 * load, and YunshiAdapter draws yunshiList through bindItem. Each bound row gets listeners that
 * post like, collect and delete actions and edit the model in place. onActivityResult copies the
 * counts back from the comment screen.
 */
package com.android.pwel.pwel.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.model.FreshPregantEntity;
import com.android.pwel.pwel.model.NetWorkStatusModel;
import com.android.pwel.pwel.model.SameWeekYunshiModel;
import com.android.pwel.pwel.model.SendCriticModel;
import com.android.pwel.pwel.profile.LoginActivity;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.CommonViewHolder;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.pwel.pwel.widget.CircleImageView;
import android.support.v4.widget.SwipeRefreshLayout;
import com.example.facedemo.FaceDataSource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class YunshiListFragment extends BaseFragment
		implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

	/**
	 * getMode returns one of these. It decides the row layout through createItemView, the
	 * logged-out empty view behaviour for MODE_DEFAULT, and row removal on uncollect for
	 * MODE_FAVORITE.
	 */
	public final static int MODE_DEFAULT = 0;
	public final static int MODE_SAME_WEEK = 1;
	public final static int MODE_NEARBY = 2;
	public final static int MODE_FAVORITE = 3;
	public final static int MODE_NONE = -1;
	public final static int MODE_FOLLOW = 4;

	/**
	 * Passed by CommentClickListener and ItemClickListener; onActivityResult ignores any other
	 * request code.
	 */
	final static int REQUEST_CODE_COMMENT = 1001;

	int isSelf = 0;

	protected final static int LOAD_MODE_FIRST = 0;
	protected final static int LOAD_MODE_REFRESH = 1;
	protected final static int LOAD_MODE_MORE = 2;

	protected List<String> items = new ArrayList<String>();

	/**
	 * Set by updateTimeRange from the last and first entries of yunshiList.
	 */
	protected int oldestTime;
	protected int newestTime;

	SwipeRefreshLayout refreshLayout;

	ListView listView;
	protected YunshiAdapter adapter;
	private RelativeLayout emptyView;
	private TextView emptyText;

	/**
	 * Scratch field shared by binding and the click listeners. Every loadIconDrawable call
	 * replaces it, so it is read right after loading.
	 */
	Drawable iconDrawable;

	private final String insertCollectionAction = "insert_collection_yunshi";
	private final String cancelCollectionAction = "cancel_collection_yunshi";
	private final String insertLikeAction = "insert_yunshi_like";
	private final String cancelLikeAction = "cancel_yunshi_like";

	private final int insertCollectionState = 1;
	private final int cancelCollectionState = 0;
	private final int insertLikeState = 1;
	private final int cancelLikeState = 0;

	ProgressDialog deleteProgress;

	TextView loadMoreText;
	TextView tipsText;
	ProgressBar loadMoreProgress;
	TextView noDataText;

	TextView rightNoDataText;	
	TextView leftNoDataText;	

	protected int page = 1;
	/**
	 * Backing list for the adapter. The positions held by the row listeners and by the comment
	 * result index into it.
	 */
	protected List<SameWeekYunshiModel> yunshiList = new ArrayList<SameWeekYunshiModel>();

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_frash_pregant_layout;
	}

	// 取得当前Fragment的模式，值为MODE_常量之一
	protected abstract int getMode();

	// 重载时刷新
	protected abstract void loadFirstPage( final Response.Listener<FreshPregantEntity> responseListener,
			Response.ErrorListener errorListener);

	// 下拉刷新
	protected abstract void refreshPage( final Response.Listener<FreshPregantEntity> responseListener,
			Response.ErrorListener errorListener);

	// 继续加载数据
	protected abstract void loadNextPage(
			Response.Listener<FreshPregantEntity> responseListener,
			Response.ErrorListener errorListener);

	@Override
	protected void initViews() {
		super.initViews();

		// The refresh listener is this fragment, so a pull calls onRefresh.
		refreshLayout = (SwipeRefreshLayout) mFragmentView.findViewById(R.id.swipe_container);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(android.R.color.white,
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		listView = (ListView) mFragmentView.findViewById(R.id.listview);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		listView.addFooterView(createFooterView());

		emptyView = (RelativeLayout) mFragmentView.findViewById(R.id.empty);
		emptyText = (TextView)mFragmentView.findViewById(R.id.tv_empty_txt);
		// In the default mode, a logged-out user sees a click-to-enter prompt; onClick then opens
		// the login screen instead of reloading.
		if(getMode() == MODE_DEFAULT ){
			if(!PWApplication.getApplication().isLogin()){
				emptyText.setText(R.string.click_enter);
			}
		}
		// The empty view only appears while the adapter reports zero rows.
		emptyView.setOnClickListener(this);
		listView.setEmptyView(emptyView);

		adapter = new YunshiAdapter();
		listView.setAdapter(adapter);

		// Runs last because startLoading uses refreshLayout and the adapter set up above.
		startLoading();
	}

	/**
	 * Builds the load-more footer and keeps its child views in fields. Tapping anywhere on it
	 * calls loadMore through RetryLoadListener.
	 */
	private View createFooterView() {
		View loadMoreView = View.inflate(getActivity(),
				R.layout.listview_load_more_layout, null);

		tipsText = (TextView) loadMoreView.findViewById(R.id.tips);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.load_more);
		loadMoreText.setText(R.string.load_more);
		loadMoreProgress = (ProgressBar) loadMoreView
				.findViewById(R.id.progressbar);
		noDataText = (TextView) loadMoreView.findViewById(R.id.no_data);
		rightNoDataText = (TextView) loadMoreView.findViewById(R.id.right_nodata);
		leftNoDataText = (TextView) loadMoreView.findViewById(R.id.left_nodata);

		loadMoreView.setOnClickListener(new RetryLoadListener(this));

		return loadMoreView;
	}

	public void refreshList() {
		adapter.notifyDataSetChanged();
		// setSelection is skipped on an empty list.
		if (adapter.getCount() > 0) {
			listView.setSelection(0);
		}
	}

	/**
	 * Acts only on RESULT_OK with REQUEST_CODE_COMMENT. Each extra that is absent reads as 0 and
	 * is written into the model as 0.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_COMMENT:

				int comment_position = data.getIntExtra("comment_position_key",
						0);
				// The row comes from the position echoed back by the comment screen; a missing
				// position selects row 0.
				SameWeekYunshiModel yunshi = yunshiList.get(comment_position);
				int comment_text = data.getIntExtra("comment_text_key", 0);
				int collect_text = data.getIntExtra("collect_text_key", 0);
				int like_text = data.getIntExtra("like_text_key", 0);
				int i_collect = data.getIntExtra("collect_key", 0);
				int i_like = data.getIntExtra("like_key", 0);

				yunshi.setCritic_number(comment_text);
				yunshi.setIs_collection(i_collect);
				yunshi.setIs_like(i_like);
				yunshi.setCollection_number(collect_text);
				yunshi.setLike_number(like_text);
				// A single notify redraws every visible row from the updated model.
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	class YunshiAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return yunshiList.size();
		}

		@Override
		public Object getItem(int position) {
			return yunshiList.get(position);
		}

		/**
		 * The item id is simply the list index.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Recycled rows keep their old content and listeners, which is why every bind step
			// sets both the shown and hidden cases and replaces all listeners.
			if (view == null) {
				view = YunshiItemViewFactory.createItemView(getMode(), getActivity());
			}
			bindItem(view, position);
			return view;
		}

	}

	/**
	 * Called by the footer and, through its own listener object, by the scroll listener.
	 */
	final void loadMore() {
		loadNextPage(new LoadMoreResponseHandler(this), new NetworkErrorHandler(this));
	}

	/**
	 * Takes the last entry as the oldest and the first as the newest, so it needs a non-empty
	 * yunshiList ordered newest first. An empty list throws IndexOutOfBoundsException.
	 */
	final void updateTimeRange() {
		int oldestTimeInPage = yunshiList.get(yunshiList.size() - 1)
				.getYunshi_time();
		this.oldestTime = oldestTimeInPage;

		int newestTimeInPage = yunshiList.get(0).getYunshi_time();
		this.newestTime = newestTimeInPage;
	}

	/**
	 * Field initializers run at construction, before initViews attaches these listeners.
	 */
	final AbsListView.OnScrollListener scrollListener = new ListScrollLoadMoreListener(this);

	public void startLoading() {
		// The spinner is shown before the request so that the first load is visible.
		refreshLayout.setRefreshing(true);
		loadFirstPage(new FirstPageResponseHandler(this), new StopRefreshErrorHandler(this));
	}

	@Override
	public void onClick(View view) {
		// Only the empty view registers this fragment as its click listener.
		switch (view.getId()) {
		case R.id.empty:
			if (getMode() == MODE_DEFAULT) {
				if (!PWApplication.getApplication().isLogin()) {
					LoginActivity.launch(getActivity(),
							String.valueOf(getActivity()));
				} else {
					reloadOnClick();
				}
			} else {
				reloadOnClick();
			}
			break;
		}
	}

	private void reloadOnClick() {
		onRefresh();
	}
	
	/**
	 * Reached by a pull gesture or by a tap on the empty view. The response handler replaces the
	 * list contents.
	 */
	@Override
	public void onRefresh() {
		refreshPage(new ReplaceListResponseHandler(this), new StopRefreshOnErrorHandler(this));
	}

	final AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	private void bindItem(View view, int position) {
		bindItemViews(view, position);
		bindContent(view, position);
	}

	/**
	 * Subclasses can override the header part of a row separately from bindContent.
	 */
	protected void bindItemViews(View view, int position) {
		bindUserInfo(view, position);
		bindScoreAndActions(view, position);
	}

	protected void bindUserInfo(View view, int position) {
		CircleImageView userImg = CommonViewHolder.get(view, R.id.touxiang);
		TextView userNameText = CommonViewHolder.get(view, R.id.tv_name);
		TextView yunshiTimeText = CommonViewHolder.get(view, R.id.tv_time);
		SameWeekYunshiModel yunshi = yunshiList.get(position);
		// User avatar loaded through the shared image options.
		displayImage(yunshi.getImg(), userImg);

		userNameText.setText(yunshi.getUsername());

		yunshiTimeText.setText(AndTools.getStandardDate(yunshi.getYunshi_time()));

		// Avatar taps open the poster's profile through a listener built for this post.
		userImg.setOnClickListener(new PosterProfileClickListener(this, yunshi));
	}

	protected void bindScoreAndActions(View view, int position) {
		TextView scoreText = CommonViewHolder.get(view, R.id.tv_score);
		TextView distanceText = CommonViewHolder.get(view, R.id.tv_distance);
		ImageView deleteIcon = CommonViewHolder.get(view, R.id.iv_delete);
		
		TextView sourceText = CommonViewHolder.get(view, R.id.sourse);
		TextView sourceDesText = CommonViewHolder.get(view, R.id.sourse_des);
		SameWeekYunshiModel yunshi = yunshiList.get(position);
		int score = yunshi.getYunshi_score();
		double distance = yunshi.getYunshi_distance();
        // Source 1 shows the source label and its description; any other value hides both.
        int ans = yunshi.getSource();
        if(ans == 1){
        	sourceText.setVisibility(View.VISIBLE);
        	sourceDesText.setVisibility(View.VISIBLE);
        }else{
        	sourceText.setVisibility(View.GONE);
        	sourceDesText.setVisibility(View.GONE);
        }
      
        // The listener is attached even when the description is hidden.
        sourceDesText.setOnClickListener(new ListEatHistoryClickListener(this));
		if (score > 0) {
			scoreText.setText(getString(R.string.score, String.valueOf(score)));
			scoreText.setVisibility(View.VISIBLE);
		} else {
			scoreText.setVisibility(View.GONE);
		}
		// Distances under 0.1 show the near label. 0.1 and larger ones are cut, not rounded, to
		// one decimal: 2.37 gives floor(23.7) / 10 = 2.3.
		if (distance > 0 && distance < 0.1) {
			distanceText.setText(R.string.near);
			distanceText.setVisibility(View.VISIBLE);
		} else if (distance >= 0.1) {
			// The value is truncated, not rounded, before formatting.
			double d = (Math.floor(distance * 10)) / 10;
			distanceText.setText(getString(R.string.distence_value,
					String.valueOf(d)));
			distanceText.setVisibility(View.VISIBLE);
		} else {
			distanceText.setVisibility(View.GONE);
		}
		
		//如果该条云时信息是当前登录用户自己发布的，则显示删除图标，can delete
		if ((PWApplication
				.getApplication().getCurrentUserProfile().getId() == yunshi
				.getUser_id()) ) {
			// The icon appears only when the logged-in user's id equals the post's user_id; every
			// other post hides it.
			deleteIcon.setVisibility(View.VISIBLE);
			deleteIcon.setOnClickListener(new DeleteClickListener(this, position));
		} else {
			deleteIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sends a local, in-process broadcast with the delete_pape_action action so that other screens
	 * can react.
	 */
	final void sendDeleteBroadcast() {
		Intent localIntent = new Intent("delete_pape_action");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(localIntent);
	}

	protected void bindContent(View view, int position) {
		TextView yunshiNameText = CommonViewHolder
				.get(view, R.id.tv_yunshi_name);
		TextView tagsText = CommonViewHolder.get(view, R.id.tv_tags);
		TextView contentText = CommonViewHolder.get(view, R.id.tv_content);
		ImageView photoImg = CommonViewHolder.get(view, R.id.iv_photo);

		TextView collectText = CommonViewHolder.get(view, R.id.tv_collect);
		TextView criticText = CommonViewHolder.get(view, R.id.tv_critic);
		TextView likeText = CommonViewHolder.get(view, R.id.tv_like);

		LinearLayout commentLayout = CommonViewHolder.get(view,
				R.id.comment_layout);
		LinearLayout collectLayout = CommonViewHolder.get(view,
				R.id.collect_layout);
		LinearLayout likeLayout = CommonViewHolder.get(view, R.id.like_layout);

		TextView distanceAndPlaceText = CommonViewHolder.get(view,
				R.id.tv_distance_place);

		SameWeekYunshiModel yunshi = yunshiList.get(position);
		yunshiNameText.setText(yunshi.getYunshi_name());

		List<String> tags = yunshi.getYunshi_tags();
		// Tags are hidden when the list is empty or its first entry is an empty string. For
		// example, ["a","b"] is shown as "#a#  #b#  ".
		if (tags.size() > 0 && !tags.get(0).equals("")) {
			tagsText.setVisibility(View.VISIBLE);
			tagsText.setText("");
			for (int t = 0; t < tags.size(); t++) {
				tagsText.append("#" + tags.get(t) + "#  ");
			}
		} else {
			tagsText.setVisibility(View.GONE);
		}
		String yunshiPlace = yunshi.getYunshi_district();
		// An empty district hides the place label.
		if (!yunshiPlace.equals("")) {
			distanceAndPlaceText.setText(yunshiPlace);
			distanceAndPlaceText.setVisibility(View.VISIBLE);
		} else {
			distanceAndPlaceText.setVisibility(View.GONE);
		}
		String content = yunshi.getYunshi_content();
		// Null or empty content hides the text. Otherwise parseFaces converts the text for display
		// before it is set.
		if (content == null || content.length() <= 0) {
			contentText.setVisibility(View.GONE);
		} else {
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(FaceDataSource.getInstance().parseFaces(getActivity(),
					content));
		}

		String yunshiImg = yunshi.getYunshi_img();
		displayImage(yunshiImg, photoImg);

		// The counts are written as plain integers, which CollectClickListener and
		// LikeClickListener later parse back.
		collectText.setText(String.valueOf(yunshi.getCollection_number()));
		criticText.setText(String.valueOf(yunshi.getCritic_number()));
		likeText.setText(String.valueOf(yunshi.getLike_number()));

		photoImg.setOnClickListener(new PhotoClickListener(this, yunshi));
		// The icons reflect the model's is_like and is_collection, where 0 means not set.
		if (yunshi.getIs_like() == 0) {
			loadIconDrawable(R.drawable.support_icon);
			likeText.setCompoundDrawables(iconDrawable, null, null, null);
		} else {
			loadIconDrawable(R.drawable.support_icon_pre);
			likeText.setCompoundDrawables(iconDrawable, null, null, null);
		}

		if (yunshi.getIs_collection() == 0) {
			loadIconDrawable(R.drawable.collect_icon);
			collectText.setCompoundDrawables(iconDrawable, null, null, null);
		} else {
			loadIconDrawable(R.drawable.collect_icon_pre);
			collectText.setCompoundDrawables(iconDrawable, null, null, null);
		}

		commentLayout
				.setOnClickListener(new CommentClickListener(this, position));

		// The collect and like listeners receive this row's TextView and model, so a tap updates
		// both without rebinding.
		collectLayout.setOnClickListener(new CollectClickListener(this, collectText, yunshi, position));

		likeLayout.setOnClickListener(new LikeClickListener(this, likeText, yunshi));

	}

	void loadIconDrawable(int r) {
		// Resources.getDrawable returns a drawable whose bounds must be set explicitly.
		this.iconDrawable = getResources().getDrawable(r);
		// setCompoundDrawables draws using the drawable's existing bounds, so the icon is sized to
		// its minimum width and height here.
		iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(),
				iconDrawable.getMinimumHeight());
	}

	private void displayImage(String uri, ImageView imgView) {
		// While loading, and for an empty URI, the null_bg placeholder from imageOptions is shown.
		ImageLoader.getInstance().displayImage(uri, imgView, imageOptions, new DisplayImageListener(this));
	}

	/**
	 * Posts a like or collect action for one post. The callers have already updated the UI, and a
	 * failure only shows a toast.
	 */
	void postLikeAction(SameWeekYunshiModel yunshi, String action) {
		long yunshiId = yunshi.getYunshi_id();
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", action);
		params.put("yunshi_id", String.valueOf(yunshiId));
		NetworkRequest.post("https://api.example/social_yunshi", params,
				SendCriticModel.class, new LikeActionResponseListener(this), new NetworkErrorListener(this));
	}

	private void showConfirmDialog(String title, String message,
			String negativeButtonText, String positiveButtonText,
			DialogCallback dialogCallback) {
		// Only the message and the two button labels are used to build the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message);
		// The negative slot carries the confirm action and runs onConfirm before dismissing; the
		// positive slot only dismisses.
		builder.setNegativeButton(negativeButtonText,
				new ConfirmDialogListener(this, dialogCallback));
		builder.setPositiveButton(positiveButtonText, new DismissDialogListener(this));

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public interface DialogCallback {
		void onConfirm();
		void onCancel();
	}

	/**
	 * The OK button invokes onConfirm on the DeleteYunshiCallback built with this position.
	 */
	void confirmDelete(int position) {
		// The OK label goes in the negative slot and the cancel label in the positive slot,
		// matching the listeners in showConfirmDialog.
		showConfirmDialog(
				null,
				getString(R.string.sure_to_delete),
				getString(R.string.ok),
				getString(R.string.cancel_message),
				new DeleteYunshiCallback(this, position));
	}

	final void deleteYunshi(int position) {
		// The progress dialog is kept in a field so that code outside this method can reach it
		// once the request ends.
		deleteProgress = AndTools.showProgress(getActivity(), null,
				getString(R.string.deleting), true, true);
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "cancel_yunshi");
		// The post id is read from the row at the time of deletion, and the same position goes to
		// DeleteResponseHandler.
		params.put("yunshi_id", String.valueOf(yunshiList.get(position)
				.getYunshi_id()));
		NetworkRequest.post("https://api.example/social_yunshi", params, NetWorkStatusModel.class,
				new DeleteResponseHandler(this, position), new RequestErrorHandler(this));
	}

	/**
	 * Shared by every displayImage call; the images are cached in memory and on disc.
	 */
	private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.null_bg)
	.showImageForEmptyUri(R.drawable.null_bg)
	.cacheInMemory()
	.cacheOnDisc()
	.build();
}
