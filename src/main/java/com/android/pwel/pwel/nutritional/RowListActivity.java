/*
 * Base for the single-list screens. onCreate sets the layout and title, wires the ListView to an
 * adapter over mItems, then posts one request built from the subclass's parameters and answer
 * class. On success the subclass extracts the rows, which replace mItems in place; on failure only
 * the empty text changes. Subclasses supply the title, parameters, answer type, row extraction,
 * row binding and tap action, and all of them are called from onCreate or its callbacks.
 */
package com.android.pwel.pwel.nutritional;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A screen of one list of picture rows (activity_nutritional_list_layout) asked for at
 * nutrition.example/shicai/. Before the answer, and for an empty one or a network error, the
 * empty text stands in the list's place.
 */
abstract class RowListActivity<T, A> extends BaseActivity {

    /**
     * Shared by reference with the adapter and the click listener; it is cleared and refilled,
     * never replaced, so both always see the current rows.
     */
    final List<T> mItems = new ArrayList<T>();
    private RowAdapter<T> mAdapter;
    private TextView mEmptyText;

    abstract String getListTitle();

    /** The request's action and parameters. */
    abstract Map<String, String> getRequestParams();

    abstract Class<A> getAnswerClass();

    /** The rows of an answer, or null when it has none. */
    abstract List<T> getRows(A answer);

    abstract RowAdapter<T> newAdapter(List<T> items);

    abstract void onRowClick(T item);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutritional_list_layout);
        // getListTitle runs here, before any request, so a subclass can rely only on its intent
        // and resources.
        setmActionBarTtile(getListTitle());

        ListView listView = (ListView) findViewById(R.id.listview);
        mEmptyText = (TextView) findViewById(R.id.empty_text);
        // The empty view shows whenever the adapter reports zero rows, including before the answer
        // arrives.
        listView.setEmptyView(mEmptyText);
        mAdapter = newAdapter(mItems);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mItems directly, which matches the adapter because this
                // list adds no header views.
                onRowClick(mItems.get(position));
            }
        });
        // One request per onCreate, so a recreated activity asks again.
        NetworkRequest.post("https://nutrition.example/shicai/", getRequestParams(), getAnswerClass(),
                new Response.Listener<A>() {
                    @Override
                    public void onResponse(A response) {
                        List<T> rows = getRows(response);
                        // A null row list keeps whatever rows are already present instead of
                        // clearing them.
                        if (rows != null) {
                            mItems.clear();
                            mItems.addAll(rows);
                            mAdapter.notifyDataSetChanged();
                        }
                        // Set on every success, even when there are rows, because the empty view
                        // is visible only while mItems is empty. For example, an answer with 0
                        // rows shows no_content, and one with 5 rows shows the list.
                        mEmptyText.setText(R.string.no_content);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure leaves mItems as it was; network_error is seen only if that
                        // list is empty.
                        mEmptyText.setText(R.string.network_error);
                    }
                });
    }
}
