/*
 * Shows a list of menu rows, each with an icon, a label and an optional message icon, by inflating
 * more_menu_item_layout and binding the MoreMenuItemModel at that position in the list given at
 * construction. getView reuses recycled rows through a MenuItemHolder stored in the row's tag, so
 * each row's child views are looked up only once.
 */
package com.android.pwel.pwel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.MoreMenuItemModel;

import java.util.List;

public class MoreMenuAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is kept by reference, so later changes to it appear only after
	 * notifyDataSetChanged.
	 */
	private List<MoreMenuItemModel> items;

	public MoreMenuAdapter(Context context, List<MoreMenuItemModel> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads row models straight from items instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemHolder holder;
		if (convertView == null) {
			holder = new MenuItemHolder();
			convertView = View.inflate(context, R.layout.more_menu_item_layout,
					null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.messageIcon = (ImageView) convertView.findViewById(R.id.mes);
			convertView.setTag(holder);
		} else {
			holder = (MenuItemHolder) convertView.getTag();
		}
		MoreMenuItemModel menuItem = items.get(position);
		holder.icon.setImageResource(menuItem.getIconId());
		holder.text.setText(menuItem.getValue());
		// A message icon id of 0 means none, so a recycled row's icon is cleared.
		if (menuItem.getMesId() != 0)
			holder.messageIcon.setImageResource(menuItem.getMesId());
		else
			holder.messageIcon.setImageDrawable(null);
		
		return convertView;
	}

	class MenuItemHolder {
		ImageView icon;
		TextView text;
		ImageView messageIcon;
	}
}
