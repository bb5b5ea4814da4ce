/*
 * Shows the saved search history as a list, read from the hosting SearchActivity's database on
 * every resume, and forwards taps to a SearchCallback. reloadList re-queries, shows or hides the
 * clear-history footer and sets a fresh HistoryAdapter. Each item view gets a
 * SearchItemClickListener and an UpItemClickListener, which reach the callback through
 * HistoryAdapter.fragment. The callback stays null until setCallback is called, and every listener
 * checks for null, so until then taps do nothing except the footer's list reload.
 */
package com.android.pwel.pwel.search;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;

public class LocalSearchFragment extends BaseFragment {
	private ListView listView;
	private Cursor cursor;
	private View footerView;
	private HistoryAdapter adapter;
	/**
	 * Package-visible so the click listeners in this package can read it; it is null until
	 * setCallback runs.
	 */
	SearchCallback callback;

	public static Fragment newInstance() {
		LocalSearchFragment fragment = new LocalSearchFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_search_local_layout;
	}

	@Override
	protected void initViews() {
		listView = (ListView) mFragmentView.findViewById(R.id.listview);
		// The footer is built once here and reused; reloadList only adds or removes this same
		// view.
		createFooterView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume picks up history rows that were added while another fragment
		// was shown.
		reloadList();
	}

	private View createFooterView() {
		footerView = View.inflate(getActivity(),
				R.layout.search_local_cache_foot_view, null);
		footerView.setOnClickListener(new ClearTableClickListener(this));
		return footerView;
	}


	/**
	 * The host is cast to SearchActivity, so this fragment must only be attached to that activity;
	 * the cursor is null when there is no history.
	 */
	protected Cursor loadCursor() {
		return ((SearchActivity) getActivity()).getLocalValue();
	}

	/**
	 * Rebuilds the adapter every time. The clear-history footer is shown only while there is at
	 * least one row.
	 */
	final void reloadList() {


		cursor = loadCursor();
		if (cursor != null) {
			// The activity then manages the cursor's lifecycle along with its own.
			getActivity().startManagingCursor(cursor);
		}

		// A null cursor counts as zero rows, so the footer is removed and the list is empty.
		int cursorCount = cursor != null ? cursor.getCount() : 0;
		int footerViewCount = listView.getFooterViewsCount();

		if (cursorCount > 0) {
			if (footerViewCount <= 0) {
				listView.addFooterView(footerView);
			}
		} else {
			if (footerViewCount > 0) {
				listView.removeFooterView(footerView);
			}
		}

		adapter = new HistoryAdapter(getActivity(), cursor, true);
		listView.setAdapter(adapter);
	}


	class HistoryAdapter extends CursorAdapter {

		private static final int VIEW_TYPE_ITEM = 1;
		private static final int VIEW_TYPE_FOOTER = 2;

		// 所属的Fragment，供条目点击监听访问回调
		final LocalSearchFragment fragment = LocalSearchFragment.this;


		public HistoryAdapter(Context context, Cursor c) {
			super(context, c);
		}

		public HistoryAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {

			TextView tv_name = (TextView) view.findViewById(R.id.search_result_text);
			String[] datas = new String[1];
			// Column 1 is the record name in the history query's _id, name, recordType order; the
			// one-slot array is shared by both click listeners.
			datas[0] = cursor.getString(1);
			cursor.getInt(2);

			RelativeLayout ll_search_item = (RelativeLayout) view.findViewById(R.id.search_text_layout);
			RelativeLayout ll_up_item = (RelativeLayout) view.findViewById(R.id.up_image_layout);

			ll_search_item.setOnClickListener(new SearchItemClickListener(this,datas));
			ll_up_item.setOnClickListener(new UpItemClickListener(this, datas));

			tv_name.setText(datas[0]);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {

			View view = View.inflate(context, R.layout.search_local_item_layout, null);

			bindView(view, context, cursor);
			return view;
		}
	}


	public interface SearchCallback {
		void search(String key);

		void up(String key);

		void clearTable();
	}

	public void setCallback(SearchCallback callback) {
		this.callback = callback;
	}
}
