package com.android.pwel.pwel.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.pwel.pwel.model.SameWeekYunshiModel;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final YunshiListFragment fragment;

	ItemClickListener(YunshiListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SameWeekYunshiModel yunshi = fragment.yunshiList.get(position);
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), CommunityCommentAvtivity.class);
		intent.putExtra("same_week_yunshi_model_key", yunshi);
		intent.putExtra("yunshi_id_key", 0);
		intent.putExtra("comment_position_key", position);
		intent.putExtra("comment_back_key", 0);
		// Opens the same screen with the same extras as CommentClickListener. REQUEST_CODE_COMMENT
		// routes the result to onActivityResult, which updates the row at this position.
		fragment.startActivityForResult(intent, YunshiListFragment.REQUEST_CODE_COMMENT);
	}

}
