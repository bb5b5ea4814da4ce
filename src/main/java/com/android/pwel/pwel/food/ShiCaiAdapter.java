package com.android.pwel.pwel.food;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.CompleteShiCaiModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapts a list of CompleteShiCaiModel items to rows showing an ingredient name and an image
 * loaded through Universal Image Loader. Each row keeps a view holder in its tag, so recycled rows
 * skip inflation and view lookups.
 */
public class ShiCaiAdapter extends BaseAdapter {
    /**
     * The caller's list is stored, not copied, so a caller that changes it must call
     * notifyDataSetChanged.
     */
    private List<CompleteShiCaiModel> shiCaiList;
    private Context context;

    public ShiCaiAdapter(List<CompleteShiCaiModel> shiCaiList, Context context) {
        this.shiCaiList = shiCaiList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return shiCaiList.size();
    }

    @Override
    public Object getItem(int position) {
        return shiCaiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShiCaiViewHolder holder = null;
        // A null convertView means there is no row to recycle: inflate one, find its views once
        // and keep them in the tag.
        if (convertView == null) {
            holder = new ShiCaiViewHolder();
            convertView = View.inflate(context, R.layout.food_detail_cookbook_item_layout, null);
            holder.image = (ImageView) convertView.findViewById(R.id.imageview);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder set in its tag when it was inflated.
            holder = (ShiCaiViewHolder) convertView.getTag();
        }
        CompleteShiCaiModel model = shiCaiList.get(position);
        holder.name.setText(model.getShicai());
        loadImage(model.getImg(), holder.image);
        return convertView;
    }

    private void loadImage(String imgUrl, ImageView imageView) {
        // No display options are passed; an ImageLoadListener tied to this adapter and this view
        // receives the load's callbacks.
        ImageLoader.getInstance().displayImage(imgUrl, imageView, null, new ImageLoadListener(this, imageView));
    }


    class ShiCaiViewHolder {
        TextView name;
        ImageView image;
    }
}
