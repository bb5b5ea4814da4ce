/*
 * Shows a paged list of foods fetched over the network, with a load-more footer that reports
 * request state and a row that opens the own-food screen. initViews builds the footer, adapter and
 * reload receiver, then loadData posts the request for the next page. page starts at 0 and
 * loadData increments it before each post, so the first request asks for page 1. Subclasses choose
 * the list through getAction: the literal get_diy_food_list switches endpoint and broadcast, and
 * adds edit and long-press on rows. Deleting goes through a confirm dialog, after which removeItem
 * posts the delete and drops the row at once.
 */
package com.android.pwel.pwel.food.history;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.model.AllResultModel;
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

public class FoodCategoryFragment extends BaseFragment implements View.OnClickListener {
	
	TextView leftNoDataText;
	TextView rightNoDataText;
	TextView noDataText;
	TextView tipsText;
	TextView loadMoreText;
	ProgressBar progressBar;
	ListView listView;
	ResultListAdapter adapter;
	/**
	 * The adapter is built around this same list object, so changes here show once
	 * notifyDataSetChanged is called.
	 */
	List<ResultListModel> resultList = new ArrayList<ResultListModel>();
	ProgressDialog progressDialog;
	
	final AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);
	
	/**
	 * Rows with an empty image URI or a still-loading image show null_bg; loaded images are cached
	 * in memory and on disk.
	 */
	private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.null_bg).showImageForEmptyUri(R.drawable.null_bg)
	.cacheInMemory().cacheOnDisc().build();
	
	private View footerView;
	private TextView statusText;
	/**
	 * Last page requested; the reload receiver sets it back to 0 so the next loadData asks for
	 * page 1 again.
	 */
	int page = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_nutriltional_category_layout;  
	}

	@Override
	protected void initViews() {
		super.initViews();
		listView = (ListView) mFragmentView.findViewById(R.id.category_detail_listview);
		// The footer is added before setAdapter, which older ListView versions require for
		// footers.
		listView.addFooterView(createFooterView());
		listView.setOnScrollListener(scrollListener);
		adapter = new ResultListAdapter(resultList, getActivity());
		listView.setAdapter(adapter);
		RelativeLayout add_userdefined_food=(RelativeLayout) mFragmentView.findViewById(R.id.self_defined_food);
		mFragmentView.findViewById(R.id.self_defined_food).setVisibility(View.VISIBLE);
        add_userdefined_food.setOnClickListener(new OpenUserDefFoodListener(this));
        // A saved own food or a newly collected one reloads the list from page 1.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(reloadReceiver,
                new IntentFilter(getAction() == "get_diy_food_list" ? "user_defined_food" : "colect_key"));
        // Must follow createFooterView, because loadData dereferences tipsText, loadMoreText and
        // progressBar that it sets.
        loadData();
	}

	private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			page = 0;
			loadData();
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the receiver registered in initViews, so a later broadcast no longer reloads into
		// a destroyed view.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reloadReceiver);
	}

	/**
	 * Inflates the footer and keeps its status views in fields that loadData and the list
	 * listeners change; a tap on the footer goes to ReloadClickListener.
	 */
	private View createFooterView() {
		View foot = View.inflate(getActivity(),
				R.layout.listview_load_more_layout, null);
		tipsText = (TextView) foot.findViewById(R.id.tips);
		loadMoreText = (TextView) foot.findViewById(R.id.load_more);
		loadMoreText.setText(R.string.load_more);
		progressBar = (ProgressBar) foot.findViewById(R.id.progressbar);
		noDataText = (TextView) foot.findViewById(R.id.no_data);
		rightNoDataText = (TextView) foot.findViewById(R.id.right_nodata);
		leftNoDataText = (TextView) foot.findViewById(R.id.left_nodata);
		foot.setOnClickListener(new ReloadClickListener(this));
		return foot;
	}
	
	/**
	 * Empty here; subclasses override it. The value is sent as the action parameter and, when it
	 * is the get_diy_food_list literal, picks the diy endpoint.
	 */
	protected String getAction() {
		return "";
	}
	
	/**
	 * Switches the footer to its loading state, advances page and posts action and page; e.g.
	 * after page 2 has loaded, the next call sends page=3. The reply goes to
	 * FoodListResponseListener or FoodListErrorListener.
	 */
	final void loadData() {
		tipsText.setVisibility(View.GONE);
		loadMoreText.setText(R.string.loading);
		progressBar.setVisibility(View.VISIBLE);
		page++;
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", getAction());
		String path;
		if(getAction() == "get_diy_food_list") {
			path = "https://diet-api.example/diyFood";
		}else {
			path = "https://diet-api.example/dietRecord";
		}
		params.put("page", String.valueOf(page));
		NetworkRequest.post(path, params, ResultListEntity.class,
				new FoodListResponseListener(this),
				new FoodListErrorListener(this));
	}
	
	class ResultListAdapter extends BaseAdapter{
		
		private List<ResultListModel> items = new ArrayList<ResultListModel>();
		Context context;
		final FoodCategoryFragment fragment = FoodCategoryFragment.this;

		public ResultListAdapter(List<ResultListModel> items, Context context) {
			this.items = items;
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.new_item_list, null);
			}
			ImageView image = CommonViewHolder.get(convertView, R.id.imageview);
			ImageView jinshi = CommonViewHolder.get(convertView, R.id.good_eat);
			ImageView nengbuneng = CommonViewHolder
					.get(convertView, R.id.image_nengbuneng);
			TextView name = CommonViewHolder.get(convertView, R.id.name);
			TextView qita = CommonViewHolder.get(convertView, R.id.gongxiao);
			TextView content = CommonViewHolder.get(convertView, R.id.content);
			TextView bunengjinshi = CommonViewHolder.get(convertView,
					R.id.text_nengbuneng);
			LinearLayout edit_layout =CommonViewHolder.get(convertView,
					R.id.edit_definedfood);
			// Only rows of the own-food list get the edit control, bound to this row's position.
			if(getAction() == "get_diy_food_list") {
				edit_layout.setVisibility(View.VISIBLE);
				edit_layout.setOnClickListener(new EditFoodClickListener(this, position));
			}
			final ResultListModel entity = items.get(position);
			displayImage(entity.getImg(), image);
			jinshi.setVisibility(View.GONE);
			// isEat 2 shows the good-eat marker; any other value hides it with INVISIBLE, which
			// keeps its space in the row layout.
			if (entity.getIsEat() == 2) {
				nengbuneng.setImageResource(R.drawable.can_eat_last);
				bunengjinshi.setText(R.string.good_eat);
				bunengjinshi.setTextColor(getResources().getColor(
						R.color.jinshi_text_color));
				nengbuneng.setVisibility(View.VISIBLE);
				bunengjinshi.setVisibility(View.VISIBLE);
			} else {
				nengbuneng.setVisibility(View.INVISIBLE);
				bunengjinshi.setVisibility(View.INVISIBLE);
			}
			name.setText(entity.getName());
			qita.setText(entity.getRecom());
			qita.setTextColor(getResources().getColor(R.color.jinshi_text_color));
			content.setText(entity.getSummary());
			if(getAction() == "get_diy_food_list") {
				convertView.setOnLongClickListener(new FoodItemLongClickListener(this, position));
			}
			// A new listener on each bind, so a recycled view always carries the position it
			// currently shows.
			convertView.setOnClickListener(new FoodItemClickListener(
					this, position));
			return convertView;
		}
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_food:
			createFood();
			break;
		case R.id.load_more:
			loadMore();
			break;
		}
	}
	
	private void loadMore() {
		
	}
	
	private void createFood() {
	
	}
	
	/**
	 * Passed to showConfirmDialog, whose confirm button hands it to ConfirmDeleteClickListener.
	 */
	public interface ConfirmCallback {
		void onConfirm();
		void onCancel();
	}
	
	/**
	 * DeleteItemCallback carries the position for when the user confirms.
	 */
	final void confirmDelete(int position) {
		showConfirmDialog(null, getString(R.string.sure_to_delete), getString(R.string.ok), getString(R.string.cancel_message), new DeleteItemCallback(
				this, position));
	}
	
	/**
	 * Reads the food key from resultList at position, so it must run while that row is still in
	 * the list; removeItem calls it before removing.
	 */
	private void deleteFood(int position) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "delete_food");
		params.put("food_id", resultList.get(position).getFoodKey());
		NetworkRequest.post("https://diet-api.example/diyFood", params, AllResultModel.class,
				new DeleteFoodResponseListener(this),
				new DeleteFoodErrorListener(this));
	}
	
	/**
	 * Shows a progress dialog kept in progressDialog, posts the delete, then removes the row
	 * locally without waiting for the reply.
	 */
	final void removeItem(int position) {
		progressDialog = AndTools.showProgress(getActivity(), null,
				getString(R.string.deleting), true, true);
		deleteFood(position);
		resultList.remove(position);
		adapter.notifyDataSetChanged();
	}
	
	private void showConfirmDialog(String title, String message, String ok, String cancel, ConfirmCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setMessage(message);
        // The ok label sits on the negative button and leads to the callback; the cancel label
        // sits on the positive button and only dismisses.
        builder.setNegativeButton(ok,
                new ConfirmDeleteClickListener(this, callback));
        builder.setPositiveButton(cancel,
        		new DismissDialogListener(this));
        builder.create().show();
	}
	
	/**
	 * Each row image is loaded through the shared ImageLoader with imageOptions, and load events
	 * go to ImageLoadListener.
	 */
	private void displayImage(String url, final ImageView imageView) {
		ImageLoader.getInstance()
		.displayImage(url, imageView, imageOptions, new ImageLoadListener(this));
	}



}
