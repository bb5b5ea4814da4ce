/*
 * Forwards a tap on a row's delete icon to confirmDelete, passing the position captured at bind
 * time.
 */
package com.android.pwel.pwel.community;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final YunshiListFragment fragment;
	final int position;

	DeleteClickListener(YunshiListFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		fragment.confirmDelete(position);
	}
}
