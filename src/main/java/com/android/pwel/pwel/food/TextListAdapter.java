/*
 * Backs a list of text chips with any item type. getView inflates text_list_item_layout only when
 * no recycled row is given, then passes the item and the row's text view to showItem, which
 * subclasses override to pick the text.
 */
package com.android.pwel.pwel.food;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pwel.pwel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each item as one text chip. setItems replaces the list and refreshes the view; subclasses
 * choose the text of an item in showItem.
 */
public class TextListAdapter<T> extends BaseAdapter {
    /**
     * Replaced as a whole by setItems; the list is used as given and never copied.
     */
    private List<T> items;
    private Context context;

    public TextListAdapter(Context context) {
        // Starts with an empty list, so getCount is 0 until setItems is called.
        this(new ArrayList<T>(), context);
    }

    public TextListAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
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
        // Ids are positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.text_list_item_layout, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.text);
        showItem(items.get(position), tv);
        return convertView;
    }

    /**
     * Shows the item's own text; subclasses replace it with a field of the item.
     */
    protected void showItem(T item, TextView tv) {
        // A null item shows as "null".
        tv.setText(String.valueOf(item));
    }
}
