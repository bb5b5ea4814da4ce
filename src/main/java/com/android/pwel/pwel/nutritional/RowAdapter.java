/*
 * Binds rows for the nutritional list screens. A subclass supplies the picture URL, name and
 * summary for each model, plus an optional tag, and getView writes them into a recycled
 * new_item_list view. The list is held by reference, so its owner mutates it and calls
 * notifyDataSetChanged to refresh.
 */
package com.android.pwel.pwel.nutritional;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.CommonViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Rows of picture, name, tag and summary (new_item_list) over a list the screen keeps; the screen
 * says which field of its model goes where.
 */
abstract class RowAdapter<T> extends BaseAdapter {
    /**
     * The owner's list, not a copy; count, items and positions follow its current contents
     * directly.
     */
    final List<T> items;
    /**
     * The stub and empty-URI images are both null_bg, so a row without a picture URL still shows a
     * placeholder; loaded images are cached in memory and on disc.
     */
    private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.null_bg)
            .showImageForEmptyUri(R.drawable.null_bg)
            .cacheInMemory()
            .cacheOnDisc()
            .build();

    RowAdapter(List<T> items) {
        this.items = items;
    }

    abstract String getImg(T item);

    abstract String getName(T item);

    /** The tag line; none unless a screen gives one. */
    String getTag(T item) {
        // Null clears the gongxiao view, which matters because a recycled row could otherwise keep
        // an earlier tag.
        return null;
    }

    abstract String getSummary(T item);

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
        // The position doubles as the id, so ids are not stable across refills.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout params of new_item_list's root are not
            // applied.
            convertView = View.inflate(parent.getContext(), R.layout.new_item_list, null);
        }
        T item = items.get(position);
        // Every field is set on every call, recycled views included, so no row keeps another row's
        // picture or text.
        AndTools.displayImage(imageOptions, getImg(item), (ImageView) CommonViewHolder.get(convertView, R.id.imageview));
        ((TextView) CommonViewHolder.get(convertView, R.id.name)).setText(getName(item));
        ((TextView) CommonViewHolder.get(convertView, R.id.gongxiao)).setText(getTag(item));
        ((TextView) CommonViewHolder.get(convertView, R.id.content)).setText(getSummary(item));
        return convertView;
    }
}
