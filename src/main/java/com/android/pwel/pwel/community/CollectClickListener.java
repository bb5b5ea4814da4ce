/*
 * Handles a tap on a row's collect control. A logged-out user is sent to the login screen.
 * Otherwise the tap posts the matching action through the fragment, then flips the icon, the count
 * text and the bound SameWeekYunshiModel without waiting for the server's reply.
 */
package com.android.pwel.pwel.community;

import android.view.View;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.SameWeekYunshiModel;
import com.android.pwel.pwel.profile.LoginActivity;

class CollectClickListener implements View.OnClickListener {

	final YunshiListFragment fragment;
	final TextView collectText;
	final SameWeekYunshiModel yunshi;
	final int position;

	CollectClickListener(YunshiListFragment fragment, TextView collectText,
			SameWeekYunshiModel yunshi, int position) {
		this.fragment = fragment;
		this.collectText = collectText;
		this.yunshi = yunshi;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!PWApplication.getApplication().isLogin()) {
			LoginActivity.launch(fragment.getActivity(),
					String.valueOf(fragment.getActivity()));
		} else {
			// The new count comes from the text on screen, not from the model. For example, with
			// "5" shown and is_collection 0, the text and collection_number become 6 and
			// is_collection becomes 1.
			int collect_count = Integer.valueOf(collectText.getText()
					.toString());
			if (yunshi.getIs_collection() == 0) {
				fragment.postLikeAction(yunshi, "insert_collection_yunshi");
				// loadIconDrawable overwrites the fragment's shared iconDrawable, so it must run
				// right before that field is read.
				fragment.loadIconDrawable(R.drawable.collect_icon_pre);
				collectText.setCompoundDrawables(fragment.iconDrawable, null, null,
						null);

				collectText.setText(String.valueOf(collect_count + 1));
				yunshi.setCollection_number(collect_count + 1);
				yunshi.setIs_collection(1);

			} else {

				fragment.postLikeAction(yunshi, "cancel_collection_yunshi");
				fragment.loadIconDrawable(R.drawable.collect_icon);
				collectText.setCompoundDrawables(fragment.iconDrawable, null, null,
						null);

				collectText.setText(String.valueOf(collect_count - 1));
				yunshi.setCollection_number(collect_count - 1);
				yunshi.setIs_collection(0);
				// In favorite mode, an uncollected post leaves the list at once.
				if (fragment.getMode() == YunshiListFragment.MODE_FAVORITE) {
					// The position was captured when the row was bound; notifying the adapter
					// rebinds the remaining rows with their new positions.
					fragment.yunshiList.remove(position);
					fragment.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
