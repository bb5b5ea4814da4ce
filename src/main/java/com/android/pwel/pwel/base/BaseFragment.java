/*
 * Template for the app's fragments: onCreateView inflates getLayoutId() without attaching it,
 * stores the result in mFragmentView and then calls initViews. An override of initViews can
 * therefore find its views through mFragmentView.
 */
package com.android.pwel.pwel.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: inflates getLayoutId() into mFragmentView, then runs initViews().
 */
public abstract class BaseFragment extends Fragment {

    public View mFragmentView;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mFragmentView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return mFragmentView;
    }
}
