/*
 * Opens the comment screen for the row at the captured position and sends the post, the position
 * and two zero extras. It uses REQUEST_CODE_COMMENT so that the fragment's onActivityResult can
 * write the returned counts back into that row.
 */
package com.android.pwel.pwel.community;

import android.content.Intent;
import android.view.View;

import com.android.pwel.pwel.model.SameWeekYunshiModel;

class CommentClickListener implements View.OnClickListener {

	final YunshiListFragment fragment;
	final int position;

	CommentClickListener(YunshiListFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The model is looked up from the list at tap time, not at bind time.
		SameWeekYunshiModel yunshi = fragment.yunshiList.get(position);
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), CommunityCommentAvtivity.class);
		intent.putExtra("same_week_yunshi_model_key", yunshi);
		intent.putExtra("yunshi_id_key", 0);
		intent.putExtra("comment_position_key", position);
		intent.putExtra("comment_back_key", 0);
		// The position sent as comment_position_key comes back in the result and selects the row
		// to update.
		fragment.startActivityForResult(intent, YunshiListFragment.REQUEST_CODE_COMMENT);
	}
}
