/*
 * Handles a tap on a row's like control in the same way as collecting. A logged-out user is sent
 * to login. Otherwise the tap posts the insert or cancel action, swaps the support icon, and
 * changes the count text and the model's like state and like_number together. Unlike collect,
 * unliking never removes the row.
 */
package com.android.pwel.pwel.community;

import android.view.View;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.SameWeekYunshiModel;
import com.android.pwel.pwel.profile.LoginActivity;

class LikeClickListener implements View.OnClickListener {

	final YunshiListFragment fragment;
	final TextView likeText;
	final SameWeekYunshiModel yunshi;

	LikeClickListener(YunshiListFragment fragment, TextView likeText, SameWeekYunshiModel yunshi) {
		this.fragment = fragment;
		this.likeText = likeText;
		this.yunshi = yunshi;
	}

	@Override
	public void onClick(View v) {
		if (!PWApplication.getApplication().isLogin()) {
			LoginActivity.launch(fragment.getActivity(),
					String.valueOf(fragment.getActivity()));
		} else {
			// The count is read from the visible text. For example, "3" with is_like 1 becomes
			// "2", is_like 0 and like_number 2.
			int like_count = Integer
					.valueOf(likeText.getText().toString());
			if (yunshi.getIs_like() == 0) {
				fragment.postLikeAction(yunshi, "insert_yunshi_like");
				// The icon must be loaded into the shared iconDrawable before setCompoundDrawables
				// reads it.
				fragment.loadIconDrawable(R.drawable.support_icon_pre);
				likeText.setCompoundDrawables(fragment.iconDrawable, null,
						null, null);
				likeText.setText(String.valueOf(like_count + 1));
				yunshi.setIs_like(1);
				yunshi.setLike_number(like_count + 1);
			} else {
				fragment.postLikeAction(yunshi, "cancel_yunshi_like");
				fragment.loadIconDrawable(R.drawable.support_icon);
				likeText.setCompoundDrawables(fragment.iconDrawable, null,
						null, null);
				likeText.setText(String.valueOf(like_count - 1));
				yunshi.setIs_like(0);
				yunshi.setLike_number(like_count - 1);
			}
		}
	}
}
