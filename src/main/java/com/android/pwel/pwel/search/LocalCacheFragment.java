/*
 * Lists recent searches from a cursor supplied by the host SearchActivity and reloads it on each
 * onResume. A clear-history footer is attached only while the cursor has rows. Clicking the footer
 * asks the activity to clear the stored values and then reloads the list. Each row reports its
 * name to an optional LocalSearchListener: tapping the row calls search then up, while tapping the
 * arrow calls up only.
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

/**
 * 最近搜索 历史
 */
public class LocalCacheFragment extends BaseFragment {
    /**
     * Built in initViews and reused for each reload, which keeps the footer checks against the
     * same list.
     */
    private ListView mListView;
    private View mFootView;
    private LocalSearchCacheAdapter mLocalSearchCacheAdapter;
    private Cursor mCursor;
    private LocalSearchListener mLocalSearchListener;

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static Fragment newInstance() {
        LocalCacheFragment fragment = new LocalCacheFragment();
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
        // mFragmentView is assumed to be inflated from getLayoutId() by BaseFragment before this
        // runs.
        mListView = (ListView) mFragmentView.findViewById(R.id.listview);
        initFootView();
    }

    /**
     * Reloading here keeps the list current with searches saved while the fragment was not
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        initAdapter();
    }

    /**
     * The footer is only inflated here; initAdapter decides whether it is attached.
     */
    private View initFootView() {
        mFootView = View.inflate(getActivity(), R.layout.search_local_cache_foot_view, null);
        mFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchActivity) getActivity()).clearDBValue();
                // Reloading right after clearing removes the footer once the cursor comes back
                // empty.
                initAdapter();
            }
        });
        return mFootView;
    }

    /**
     * Any host other than SearchActivity makes the cast throw ClassCastException.
     */
    private void initAdapter() {
        int footCount;
        int cursorCount;

        mCursor = ((SearchActivity)getActivity()).getLocalValue();
        if (mCursor != null) {
            // Lets the activity deactivate and requery the cursor along with its own lifecycle.
            getActivity().startManagingCursor(mCursor);
        }
        cursorCount = 0;
        if (mCursor != null) {
            cursorCount = mCursor.getCount();
        }
        footCount = mListView.getFooterViewsCount();
        // A null or empty cursor counts as zero rows, so the footer is removed and the list is
        // empty. Checking footCount first keeps the footer from being added twice or removed when
        // absent.
        if (cursorCount <= 0) {
            if (footCount > 0) {
                mListView.removeFooterView(mFootView);
            }
        } else {
            if (footCount <= 0) {
                mListView.addFooterView(mFootView);
            }
        }
        // A new adapter is made on every reload instead of swapping the cursor in the old one.
        mLocalSearchCacheAdapter = new LocalSearchCacheAdapter(getActivity(), mCursor, true);
        mListView.setAdapter(mLocalSearchCacheAdapter);
    }

    public void setLocalSearchListener(LocalSearchListener localSearchListener) {
        mLocalSearchListener = localSearchListener;
    }

    /**
     * Expects cursor rows whose column 1 holds the name and column 2 an integer type, in the _id,
     * name, recordType order of the DBHelper history queries.
     */
    class LocalSearchCacheAdapter extends CursorAdapter {


        public LocalSearchCacheAdapter(Context context, Cursor c) {
            super(context, c);
        }

        public LocalSearchCacheAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
        }

        private static final int name_index = 1;
        private static final int type_index = 2;

        @Override
        public void bindView(View view, final Context context, final Cursor cursor) {
            TextView name = (TextView) view.findViewById(R.id.search_result_text);
            // The one-element array lets both click listeners capture this row's name.
            final String[] fName = {cursor.getString(name_index)};
            final int fType = cursor.getInt(type_index);

            RelativeLayout searchTextResult = (RelativeLayout) view.findViewById(R.id.search_text_layout);
            searchTextResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //缓存列表的点击
                    if (mLocalSearchListener != null) {
                        mLocalSearchListener.search(fName[0]);
                        mLocalSearchListener.up(fName[0]);
                    }

                }
            });

            RelativeLayout upLayout = (RelativeLayout) view.findViewById(R.id.up_image_layout);
            upLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //向上。代表输入框填充
                    if (mLocalSearchListener != null) {
                        mLocalSearchListener.up(fName[0]);
                    }
                }
            });

            name.setText(fName[0]);


        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup vg) {
            // Inflates a row with no parent and fills it at once through bindView.
            View view = View.inflate(context, R.layout.search_local_item_layout, null);
            bindView(view, context, cursor);
            return view;

        }
    }


    /**
     * Implemented by whoever handles recent-search taps: search receives a keyword to run, and up
     * receives a keyword to put into the input field.
     */
    public interface LocalSearchListener {


        void search(String keyword);

        void up(String keyword);


    }

}
