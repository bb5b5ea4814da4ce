/*
 * Opens the full-screen photo viewer with the post's background image, captured when the row was
 * bound. It does not read the image that the row's photo view displays.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.model.SameWeekYunshiModel;
import com.android.pwel.pwel.photoview.SimpleSampleActivity;

class PhotoClickListener implements View.OnClickListener {

	final YunshiListFragment fragment;
	final SameWeekYunshiModel yunshi;

	PhotoClickListener(YunshiListFragment fragment, SameWeekYunshiModel yunshi) {
		this.fragment = fragment;
		this.yunshi = yunshi;
	}

	@Override
	public void onClick(View v) {
		SimpleSampleActivity.launch(fragment.getActivity(),
				yunshi.getYunshi_bg_img());
	}
}
