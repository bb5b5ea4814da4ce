/*
 * Fragment counterpart of RowListActivity. getLayoutId names
 * fragment_nutriltional_category_layout, and initViews finds the list in mFragmentView, wires the
 * adapter over mItems, sets the tap handler and posts the request. Rows from a successful answer
 * replace mItems in place. There is no empty view, so an empty answer leaves a blank list, and a
 * network failure only toasts.
 */
package com.android.pwel.pwel.nutritional;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A page of one list of food rows (fragment_nutriltional_category_layout) asked for at
 * nutrition.example/shicai/, as RowListActivity is for whole screens. A network error toasts.
 */
abstract class RowListFragment<T, A> extends BaseFragment {

    /**
     * The same list the adapter reads; it is refilled in place so the adapter's reference stays
     * valid.
     */
    final List<T> mItems = new ArrayList<T>();
    private RowAdapter<T> mAdapter;

    /** The request's action and parameters. */
    abstract Map<String, String> getRequestParams();

    abstract Class<A> getAnswerClass();

    /** The rows of an answer, or null when it has none. */
    abstract List<T> getRows(A answer);

    abstract RowAdapter<T> newAdapter(List<T> items);

    abstract void onRowClick(T item);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nutriltional_category_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // mFragmentView must already hold the inflated layout when initViews runs.
        ListView listView = (ListView) mFragmentView.findViewById(R.id.category_detail_listview);
        mAdapter = newAdapter(mItems);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClick(mItems.get(position));
            }
        });
        // Posted every time initViews runs, so the list is fetched again whenever the page's views
        // are rebuilt.
        NetworkRequest.post("https://nutrition.example/shicai/", getRequestParams(), getAnswerClass(),
                new Response.Listener<A>() {
                    @Override
                    public void onResponse(A response) {
                        List<T> rows = getRows(response);
                        // A null row list leaves any earlier rows untouched.
                        if (rows != null) {
                            mItems.clear();
                            mItems.addAll(rows);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A toast instead of text, since this page has no empty view; rows already
                        // shown stay.
                        AndTools.showToast(R.string.network_error);
                    }
                });
    }
}
