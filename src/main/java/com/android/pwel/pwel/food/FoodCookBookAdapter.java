/*
 * Lists recipes as name-and-image rows over the list passed in, which must not be null because
 * getCount reads its size. getView reuses recycled rows through a holder, sets the recipe name and
 * hands the image to the shared loader, whose listener fades each URL in only on its first
 * display.
 */
package com.android.pwel.pwel.food;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.CookBookModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Shows recipe names and images over the caller's list, which it holds itself.
 */
public class FoodCookBookAdapter extends BaseAdapter {
    /**
     * The very list the caller passed; changes to it show once notifyDataSetChanged is called.
     */
    private List<CookBookModel> cookBookList;
    private Context context;

    public FoodCookBookAdapter(List<CookBookModel> cookBooks, Context context) {
        this.cookBookList = cookBooks;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cookBookList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0. Callers must read items from
        // their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CookBookViewHolder holder = null;
        // Rows are recycled. A holder is attached once at inflation and reused afterwards.
        if (convertView == null) {
            holder = new CookBookViewHolder();
            convertView = View.inflate(context, R.layout.food_detail_cookbook_item_layout, null);
            holder.image = (ImageView) convertView.findViewById(R.id.imageview);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (CookBookViewHolder) convertView.getTag();
        }
        // The position must be below the list size that getCount reports.
        CookBookModel model = cookBookList.get(position);
        holder.name.setText(model.getCaipu());
        // An image load is requested on every bind, because a recycled row must switch to the new
        // recipe's image.
        loadImage(model.getImg(), holder.image);
        return convertView;
    }

    private void loadImage(String img, ImageView imageView) {
        // No display options are passed; the listener gets this adapter as owner and the row's
        // image view.
        ImageLoader.getInstance().displayImage(img, imageView, null, new ImageLoadListener(this, imageView));
    }


    /**
     * Inner rather than static, so each holder refers to its adapter; it only caches the two views
     * found at inflation.
     */
    class CookBookViewHolder {
        TextView name;
        ImageView image;

    }
}
