/*
 * Shows recipes grouped by tag: a ViewPager with a tab indicator holds one CookBookListFragment
 * per tag, and an arrow button opens a full-screen popup grid of the same tags. Both adapters read
 * the shared mTagList, which starts empty. onCreate builds the views, wires them, then posts a
 * request for the tag list; the response and any error go to separate listener classes. Page
 * changes, search, popup touches, grid picks and popup dismissal are each handed to listener
 * classes constructed with this activity.
 */
package com.android.pwel.pwel.food;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.CookBookTagModel;
import com.android.pwel.pwel.util.CommonViewHolder;
import com.android.pwel.pwel.util.NetworkRequest;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 食谱页面
 * 
 */
public class CookBookActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager mViewPager;
	TabPageIndicator mIndicator;

	/**
	 * Starts this screen with no extras, so the caller only needs a Context.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, CookBookActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cook_book_layout);
		// Clears the application-wide first-run flag the first time this screen is created; later
		// creations find it false and skip this.
		if (PWApplication.getApplication().getIsFirst()) {
			PWApplication.getApplication().isFirst(false);
		}
		// initView must run before initEvent, because initEvent uses the pager, adapter and arrow
		// image that initView creates or looks up; fetchData comes last so the request starts
		// after the views are wired.
		initTitle();
		initView();
		initEvent();
		fetchData();
	}

	private void fetchData() {
		// The only request parameter is the action name; the reply is parsed into a
		// CookBookTagModel.
		Map<String, String> map = new HashMap<String, String>();
		map.put("action", "get_caipu_tag_list");
		NetworkRequest.post("https://recipes.example/caipu", map,
				CookBookTagModel.class, new CookBookTagResponseListener(this),
				new CookBookTagErrorListener(this));

	}

	private void initTitle() {// 恢复搜索栏右边图片与搜索事件
		setmActionBarTtile(getString(R.string.discovery_name4));
		setRightImageResId(R.drawable.titlebar_search);
		setRightImageOnclickListener(new SearchClickListener(this));
	}

	/**
	 * Created in initView and attached to the pager in initEvent.
	 */
	TagPagerAdapter mAdapter;

	private void initEvent() {
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager);
		mIndicator.setOnPageChangeListener(mOnPageChangeListener);
		mTagsImg.setOnClickListener(this);
	}

	/**
	 * The pager adapter reads this list on every call, and each popup's grid adapter is built on
	 * this same list object, so both show its current contents.
	 */
	List<String> mTagList = new ArrayList<String>();

	private void initView() {
		mAdapter = new TagPagerAdapter(getSupportFragmentManager());

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		mTagsImg = (ImageView) findViewById(R.id.show_tags);
	}

	ViewPager.OnPageChangeListener mOnPageChangeListener = new CookBookPageChangeListener(this);

	@Override
	public void onClick(View v) {
		// BaseActivity's click handling runs first; only the tag arrow is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.show_tags:
			showTagsWindow(v);
			break;
		default:
			break;
		}
	}

	ImageView mTagsImg;

	private void showTagsWindow(View v) {
		// The arrow is switched to point up while the popup is open.
		mTagsImg.setImageResource(R.drawable.up_arrow);
		View view = View.inflate(this, R.layout.activity_show_tags_layout,
				null);
		GridView gridView = (GridView) view.findViewById(R.id.tags_gv);
		// A new adapter is made on every opening over the live tag list, so the grid reflects
		// mTagList as it is at that moment.
		myGridViewAdapter = new TagGridAdapter(mTagList);
		gridView.setAdapter(myGridViewAdapter);
		
		// The final true makes the popup focusable, so it takes input ahead of the activity while
		// shown.
		PopupWindow window = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		window.setTouchable(true);
		window.setTouchInterceptor(new CookBookTouchListener(this));
		window.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_select));
		window.showAsDropDown(v);
		// The item listener is given the window as well as the activity.
		gridView.setOnItemClickListener(new TagPopupItemClickListener(this, window));
		window.setOnDismissListener(new TagPopupDismissListener(this));
	}
	private TagGridAdapter myGridViewAdapter;
	class TagGridAdapter extends BaseAdapter {
		private List<String> tags = new ArrayList<String>();

		public TagGridAdapter(List<String> tags) {
			this.tags = tags;
		}

		@Override
		public int getCount() {
			return tags.size();
		}

		@Override
		public Object getItem(int position) {
			return tags.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids, so an id stays tied to a tag only while the list order is
			// unchanged.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; CommonViewHolder.get finds the text view within whichever
			// row is passed.
			if (convertView == null) {
				convertView = View.inflate(CookBookActivity.this, R.layout.activity_tags_item_layout, null);
			}
			TextView mTagTv = CommonViewHolder.get(convertView, R.id.tag_tv);
			mTagTv.setText(tags.get(position));
			return convertView;
		}

	}
	/**
	 * As a state adapter it may drop off-screen fragments and keep only their saved state; the
	 * SparseArray mirrors which positions currently have live fragments.
	 */
	class TagPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
		SparseArray<Fragment> fragments = new SparseArray<Fragment>();

		public TagPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Creates a list fragment for the tag at this position, with the tag string as its
			// only input.
			return CookBookListFragment.newInstance(mTagList.get(position));
		}

		@Override
		public int getCount() {
			return mTagList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTagList.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super
					.instantiateItem(container, position);
			// Records the instance under its position; it may be a restored fragment rather than
			// one just made by getItem.
			fragments.put(position, fragment);
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removed before the superclass destroys it, so getFragment does not hand out a
			// fragment that is being torn down.
			fragments.remove(position);
			super.destroyItem(container, position, object);
		}

		/**
		 * Returns null for any position without a live fragment, such as a page beyond the pager's
		 * offscreen limit.
		 */
		public Fragment getFragment(int position) {
			return fragments.get(position);
		}
	}

}
