/*
 * Binds the symptom grid cells. getView inflates symptom_grid_item_layout with the given context,
 * then sets the picture with the shared image options and the zhengzhuang name. The list is held
 * by reference, so the caller mutates it and then calls notifyDataSetChanged, and count and items
 * always reflect its current contents.
 */
package com.android.pwel.pwel.nutritional;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.SymptomaticItemModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.CommonViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Grid cells of SymptomActivity: the symptom's picture and name. It reads the activity's list
 * itself, so a refill shows after notifyDataSetChanged.
 */
public class SymptomAdapter extends BaseAdapter {
    /**
     * Used only to inflate cells; it is held for the adapter's whole life.
     */
    private final Context context;
    private final List<SymptomaticItemModel> items;
    /**
     * Both the loading stub and the empty-URI image are null_bg, so a cell without a picture still
     * shows a placeholder.
     */
    private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.null_bg)
            .showImageForEmptyUri(R.drawable.null_bg)
            .cacheInMemory()
            .cacheOnDisc()
            .build();

    public SymptomAdapter(Context context, List<SymptomaticItemModel> items) {
        this.context = context;
        this.items = items;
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
        // The position is the id, so ids change when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.symptom_grid_item_layout, null);
        }
        SymptomaticItemModel model = items.get(position);
        // Image and name are rebound on each call, so a recycled cell never keeps an old symptom.
        AndTools.displayImage(imageOptions, model.getImg(), (ImageView) CommonViewHolder.get(convertView, R.id.symptom_img));
        ((TextView) CommonViewHolder.get(convertView, R.id.symptom_name)).setText(model.getZhengzhuang());
        return convertView;
    }
}
