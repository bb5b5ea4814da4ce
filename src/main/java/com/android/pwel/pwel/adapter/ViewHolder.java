/*
 * Wraps one inflated list row for generic adapters. The constructor inflates the layout and stores
 * itself as the root view's tag, and obtain either builds a new holder or takes the existing one
 * back from a recycled convertView. findView caches child lookups by id in a SparseArray. Every
 * setter goes through findView, changes the found view and returns this, so calls can be chained.
 */
package com.android.pwel.pwel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 通用的Adapter的ViewHolder
 */
public class ViewHolder {

    /**
     * Keyed by view id; entries belong to root, so they stay valid for as long as this holder's
     * row is recycled.
     */
    private SparseArray<View> views;
    /**
     * obtain updates this on each reuse, so it names the row currently bound.
     */
    private int position;
    private Context context;
    private int layoutId;
    private View root;

    //通过构造方法初始化Holder，并通过setTag(this)与View对象相互绑定
    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.layoutId = layoutId;
        this.position = position;
        this.views = new SparseArray<View>();
        // attachToRoot is false, so parent only supplies layout params and the adapter view adds
        // the row itself.
        this.root = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // obtain depends on this tag to find the holder again on a recycled view.
        this.root.setTag(this);
    }

    //静态工厂方法，创建viewholder，或复用已绑定在convertView上的ViewHolder
    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            // Any other kind of tag makes this cast throw ClassCastException. layoutId is not
            // compared, so the recycled row must come from the same layout.
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public int getPosition() {
        return position;
    }

    public int getLayoutId() {
        return layoutId;
    }

    //通过查找id使views中拥有所有的Item中的组件，这样就不用多次findViewById
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // An id absent from the layout gives null here. The null is stored, but the next call
            // looks it up again, and setters then throw NullPointerException.
            view = root.findViewById(viewId);
            views.put(viewId, view);
        }
        // The unchecked cast is only checked where the caller assigns the result, so a wrong view
        // type throws ClassCastException there.
        return (T) view;
    }

    //返回根View
    public View getRootView() {
        return root;
    }


    public ViewHolder setText(int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    public ViewHolder setText(int viewId, SpannableString value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = findView(viewId);
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    @SuppressLint("NewApi")
    public ViewHolder setAlpha(int viewId, float value) {
        // View.setAlpha does not exist below API 11, so a zero-length AlphaAnimation with
        // fillAfter holds the view at the given alpha instead.
        if (Build.VERSION.SDK_INT >= 11) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // false gives GONE, so the hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder linkify(int viewId) {
        TextView view = findView(viewId);
        // Linkify.ALL turns web, email, phone and map addresses found in the current text into
        // links.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public ViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            // ORs in SUBPIXEL_TEXT_FLAG so the view's other paint flags are kept.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    public ViewHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = findView(viewId);
        // Max is set first so the new progress is not clamped to the old max. For example,
        // progress 150 with max 200 would be cut to 100 under the default max of 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public ViewHolder setMax(int viewId, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        return this;
    }

    public ViewHolder setRating(int viewId, float rating) {
        RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    public ViewHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = findView(viewId);
        // Uses the same order as setProgressAndMax, so the rating is not clamped by the previous
        // max.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public ViewHolder setTag(int viewId, Object tag) {
        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    public ViewHolder setTagWithKey(int viewId,int key,Object tag) {
        View view = findView(viewId);
        // View.setTag(int, Object) needs key to be an application resource id, or it throws
        // IllegalArgumentException.
        view.setTag(key,tag);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        // Throws ClassCastException if the view does not implement Checkable, such as a plain
        // TextView.
        Checkable view = (Checkable) findView(viewId);
        view.setChecked(checked);
        return this;
    }

    // 设置绑定的View的点击监听
    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    // 设置绑定的View的触摸监听
    public ViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    // 设置绑定的View的长按监听
    public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }
}
