/*
 * Gives every screen a shared frame. setContentView wraps the subclass layout in
 * activity_base_layout and caches the title-bar views, and the setters then fill them and show
 * them. onCreate and onDestroy add this activity to PWApplication's activity list and remove it
 * again. The setters read fields that only setContentView fills, so they need it to have run
 * first.
 */
package com.android.pwel.pwel.base;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;

/**
 * Base of every screen: keeps the application's activity list and owns the title bar, which
 * stays hidden until one of its setters is called.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Cached title-bar views, null until setContentView runs.
     */
    private View mTitleBar;
    private TextView mTitleTv;
    private ImageView mRightImage;
    private TextView mRightText;
    private ImageView mDeleImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PWApplication.getApplication().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes the addActivity made in onCreate, so the application's list holds only activities
        // that are not yet destroyed.
        PWApplication.getApplication().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Always inflates the base frame first and puts the requested layout inside base_content,
        // so the subclass views and the title bar share one hierarchy and findViewById reaches
        // both.
        super.setContentView(R.layout.activity_base_layout);
        ViewGroup content = (ViewGroup) findViewById(R.id.base_content);
        getLayoutInflater().inflate(layoutResID, content, true);
        mTitleBar = findViewById(R.id.base_title_bar);
        mTitleTv = (TextView) findViewById(R.id.base_title);
        mRightImage = (ImageView) findViewById(R.id.base_right_image);
        mRightText = (TextView) findViewById(R.id.right_text);
        mDeleImage = (ImageView) findViewById(R.id.base_dele_image);
        findViewById(R.id.base_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; a subclass that overrides onClick must call super
        // to keep it working.
        if (v.getId() == R.id.base_back) {
            onBackPressed();
        }
    }

    public void setmActionBarTtile(String title) {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleTv.setText(title);
    }

    public void setRightImageResId(int drawableId) {
        mTitleBar.setVisibility(View.VISIBLE);
        mRightImage.setImageResource(drawableId);
        mRightImage.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the listener only; the image and the bar become visible through setRightImageResId.
     */
    public void setRightImageOnclickListener(View.OnClickListener listener) {
        mRightImage.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        mTitleBar.setVisibility(View.VISIBLE);
        mRightText.setText(text);
        mRightText.setVisibility(View.VISIBLE);
    }

    public void setmRightText(int stringId) {
        setRightText(getString(stringId));
    }

    /**
     * Puts the drawable to the right of the text and leaves visibility unchanged.
     */
    public void setRightTextDrawable(int drawableId) {
        mRightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
    }

    public void setRightTextOnclickListener(View.OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }

    /**
     * Toggles only the enabled state; setRightText controls visibility.
     */
    public void setmRightTextEnable(boolean enable) {
        mRightText.setEnabled(enable);
    }

    /**
     * Sets the image only; it stays hidden until setDeleImgOnclickListener shows both it and the
     * bar.
     */
    public void setmDeleteImg(int drawableId) {
        mDeleImage.setImageResource(drawableId);
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void handleMessage(Message msg) {
    }

    public void setDeleImgOnclickListener(View.OnClickListener listener) {
        mTitleBar.setVisibility(View.VISIBLE);
        mDeleImage.setVisibility(View.VISIBLE);
        mDeleImage.setOnClickListener(listener);
    }
}
