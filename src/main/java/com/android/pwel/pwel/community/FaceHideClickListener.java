/*
 * Tap handler that closes the emoji panel inside the activity's FaceRelativeLayout, then hides the
 * soft keyboard. The tapped view's window token tells the keyboard which window to leave.
 */
package com.android.pwel.pwel.community;

import android.view.View;

import com.android.pwel.pwel.R;
import com.example.facedemo.FaceRelativeLayout;

class FaceHideClickListener implements View.OnClickListener {

final CommunityCommentAvtivity activity;
FaceHideClickListener(CommunityCommentAvtivity activity) {
	this.activity = activity;
}
	@Override
	public void onClick(View v) {
		FaceRelativeLayout layout = (FaceRelativeLayout) activity.findViewById(R.id.FaceRelativeLayout);
		layout.hideFacePanel();
		activity.hideSoftInput(v.getWindowToken());
	}

}
