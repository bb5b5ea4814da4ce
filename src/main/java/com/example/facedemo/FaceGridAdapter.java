/*
 * Backs the GridView of one face page. Each position shows its FaceItem in an item_face layout,
 * and convertView is reused through a ViewHolder stored as the view's tag. A delete entry shows
 * its icon, an entry with empty text shows nothing, and any other entry shows its icon and carries
 * the item as the image's tag.
 */
package com.example.facedemo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.pwel.pwel.R;

import java.util.List;

/**
 * 表情区域GridView适配器
 */
public class FaceGridAdapter extends BaseAdapter
{
	/** 表情文件集合 */
	private List<FaceItem> faces;
	/** 填充器 */
	private LayoutInflater inflater;
	/** 表情文件总个数 */
	private int count = 0;
	
	public FaceGridAdapter(Context context, List<FaceItem> faces) 
	{
		inflater = LayoutInflater.from(context);
		this.faces = faces;
		// The count is read once here, so items added to the list later are not shown.
		count = faces.size();
	}
	@Override
	public int getCount()
	{
		return count;
	}
	@Override
	public Object getItem(int position)
	{
		return faces.get(position);
	}
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FaceItem faceItem = faces.get(position);
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			// Inflating without a parent means the root's layout_ attributes are not applied.
			convertView = inflater.inflate(R.layout.item_face, null);
			holder.faceImage = (ImageView) convertView.findViewById(R.id.item_iv_face);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// 排除：删除按钮和空字符的条件
		if (faceItem.getIconResId() == R.drawable.face_del_icon)
		{
			// Delete is checked first and matched by its drawable id, so it shows its icon even if
			// its text is empty.
			convertView.setBackgroundDrawable(null);
			holder.faceImage.setImageResource(faceItem.getIconResId());
		} else if (TextUtils.isEmpty(faceItem.getText()))
		{
			convertView.setBackgroundDrawable(null);
			holder.faceImage.setImageDrawable(null);
		} else
		{
			holder.faceImage.setTag(faceItem);
			holder.faceImage.setImageResource(faceItem.getIconResId());
		}
		return convertView;
	}
	
	class ViewHolder
	{
		public ImageView faceImage;
	}
}
