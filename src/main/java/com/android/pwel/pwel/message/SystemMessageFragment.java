/*
 * Shows locally stored system messages in a pull-to-refresh list. initViews opens a SearchDbHelper
 * and loads once, and each refresh reloads through the same loadMessages. loadMessages clears the
 * shared messages list, refills it from the helper's message cursor, and notifies the adapter. The
 * helper stays open for the life of the fragment's view and is closed in onDestroyView. Before
 * querying, loadMessages also writes the application's user count through saveUserMesg.
 */
package com.android.pwel.pwel.message;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.model.MessageModel;
import com.android.pwel.pwel.search.SearchDbHelper;
import android.support.v4.widget.SwipeRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
	private MessageAdapter adapter;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * loadMessages replaces the contents of this list, and the adapter reads it by position on
	 * each draw.
	 */
	private List<MessageModel> messages = new ArrayList<MessageModel>();	
	private SearchDbHelper searchHelper;
	@Override
	protected int getLayoutId() {
		return R.layout.system_message_layout;
	}
	public static BaseFragment newInstance() {
      SystemMessageFragment fragment = new SystemMessageFragment();
      Bundle arg = new Bundle();
      fragment.setArguments(arg);
      return fragment;
  }
	
	private void closeHelper()
	{
		if(searchHelper!=null)
			searchHelper.close();
		
	}
	@Override
	protected void initViews() {
		refreshLayout = (SwipeRefreshLayout) mFragmentView.findViewById(R.id.swipe_container);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(android.R.color.white,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		ListView mListView = (ListView) mFragmentView.findViewById(R.id.listview);
		adapter = new MessageAdapter();
		mListView.setAdapter(adapter);
		// The spinner is shown before the load, and loadMessages turns it off on both the
		// null-cursor path and the filled path.
		refreshLayout.setRefreshing(true);
		// The helper must be open before loadMessages queries it.
		openHelper();
		loadMessages();
	}
	/**
	 * 消息
	 */
	private void loadMessages(){
		clearMessages();
		PWApplication.getApplication().getUserMseg();
		int size = PWApplication.getApplication().getUserCount();
		// Copies the application's user count into saveUserMesg before the list is read.
		PWApplication.getApplication().saveUserMesg(size);
		List<MessageModel> mesmodels=new ArrayList<MessageModel>();
		Cursor cur=searchHelper.queryMessages();	
		// A null cursor means there is nothing to show, so the list stays cleared and the adapter
		// is not notified.
		if(cur==null)
		{
			refreshLayout.setRefreshing(false);
			return;
		}
		else
		{
			// The do-while reads a row before moving, so any non-null cursor from queryMessages
			// must already sit on its first row.
			do{
				int id=cur.getInt(cur.getColumnIndex("_id"));
				String title=cur.getString(cur.getColumnIndex("title"));
				String content=cur.getString(cur.getColumnIndex("content"));
				String Time=cur.getString(cur.getColumnIndex("Time"));
				String Image=cur.getString(cur.getColumnIndex("Image"));
				String Url=cur.getString(cur.getColumnIndex("Url"));
				MessageModel mesmodel=new MessageModel();
				mesmodel.setContent(content);
				mesmodel.setId(id);
				mesmodel.setTime(Time);
				mesmodel.setImg(Image);
				mesmodel.setUrl(Url);
				mesmodel.setTitle(title);
				mesmodels.add(mesmodel);
			}while(cur.moveToNext());
			cur.close();
			if(mesmodels!=null){
				// Rows are appended in cursor order, so the query decides the display order.
				messages.addAll(mesmodels);
				adapter.notifyDataSetChanged();
			}
			refreshLayout.setRefreshing(false);
		}
	}
	private void clearMessages() {
		if (messages != null)
			messages.clear();
	}
	private void openHelper() {
		searchHelper = new SearchDbHelper(
				getActivity().getApplicationContext());
		searchHelper.open();
	}
/**
 * Reads straight from messages by position, and getItem and getItemId return only placeholders.
 */
class MessageAdapter extends BaseAdapter {

   @Override
   public int getCount() {
      return messages.size();
   }
   @Override
   public Object getItem(int position) {
      return null;
   }
   @Override
   public long getItemId(int position) {
      return 0;
   }
   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder = null;
      // A row's views are looked up once and cached in a holder; recycled views get their holder
      // back from the tag.
      if (convertView == null) {
         viewHolder = new ViewHolder();
         convertView = View.inflate(getActivity(),R.layout.message_item_layout, null);
         viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
         viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
         viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img);
         viewHolder.contentView = (TextView) convertView.findViewById(R.id.content);
         convertView.setTag(viewHolder);
      } else {
         viewHolder = (ViewHolder) convertView.getTag();
      }
      
      MessageModel model = messages.get(position);
      viewHolder.timeView.setText(model.getTime());
      viewHolder.titleView.setText(model.getTitle());
      // Images load through Universal Image Loader's shared instance, keyed by the stored image
      // address.
      ImageLoader.getInstance().displayImage(model.getImg(), viewHolder.imageView);
      viewHolder.contentView.setText(model.getContent());
      // The row's URL is kept in the holder, which travels with the row view.
      viewHolder.url = model.getUrl();
      return convertView;
   }
}

class ViewHolder {
   TextView timeView;
   TextView titleView;
   ImageView imageView;
   TextView contentView;
   String url;
}
@Override
public void onDestroyView() {
	super.onDestroyView();
	// initViews opens the helper again for each new view.
	closeHelper();
}
@Override
public void onRefresh() {
	// Called by SwipeRefreshLayout on a pull; the reload runs synchronously and turns the spinner
	// off itself.
	refreshLayout.setRefreshing(true);
	loadMessages();
}
}
