/*
 * Hosts three community feed tabs (this week, nearby, following) in a ViewPager and keeps a row of
 * tab headers in step with the selected page. initViews creates the adapter once, binds the tab
 * and top-bar clicks, and registers a local broadcast receiver that stays registered until
 * onDestroy. The adapter records which page fragments are live as they are instantiated and
 * destroyed, so this fragment can refresh the current or following tab directly. onResume
 * refreshes the current page when the application's stored community time is more than 30 minutes
 * old. The two top buttons open the user's own profile or the post composer, or the login screen
 * when nobody is logged in.
 */
package com.android.pwel.pwel.community;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.model.UserProfile;
import com.android.pwel.pwel.profile.LoginActivity;
import com.android.pwel.pwel.util.AndTools;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * These indices are also pager positions, header-list indices and keys into both fragment
	 * maps. Their order must match getItem, tabTitleIds and the tags set in initTabLayouts.
	 */
	private static final int TAB_WEEK = 0;
	private static final int TAB_NEARBY = 1;
	private static final int TAB_ATTENTION = 2;

	/**
	 * Kept in step with the pager by onPageSelected.
	 */
	int currentTab = TAB_WEEK;
	private RelativeLayout topLayout;
	/**
	 * Filled by initTabLayouts in tab order, so index i is the header of pager page i.
	 */
	private List<RelativeLayout> tabLayouts = new ArrayList<RelativeLayout>();
	/**
	 * Titles indexed by pager position for getPageTitle. The array needs as many entries as
	 * getCount returns.
	 */
	private final int[] tabTitleIds = new int[] {
		R.string.community_week,
		R.string.community_nearby,
		R.string.community_attention,
	};
	ViewPager viewPager;
	CommunityPagerAdapter pagerAdapter;
	private ImageView homeButton;
	private ImageView compileButton;
	private int pageIndex;
	/**
	 * Gets every fragment that getItem creates, keyed by position. Refresh lookups read the
	 * adapter's fragmentMap instead of this.
	 */
	private SparseArray<YunshiListFragment> fragmentCache;
	/**
	 * Set by the adapter to the fragment getItem created most recently.
	 */
	private YunshiListFragment currentFragment;

	public static BaseFragment newInstance() {
		BaseFragment fragment = new CommunityFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_community_layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Registered once and unregistered in onDestroy, so the receiver lives as long as the
		// fragment, not the view.
		if(deleteReceiver == null) {
			registerDeleteReceiver();
		}
		homeButton = (ImageView) mFragmentView.findViewById(R.id.my_home);
		homeButton.setOnClickListener(this);
		topLayout = (RelativeLayout) mFragmentView.findViewById(R.id.top_layout);
		viewPager = (ViewPager) mFragmentView.findViewById(R.id.view_pager);
		compileButton = (ImageView) mFragmentView.findViewById(R.id.compile);
		compileButton.setOnClickListener(this);

		// Leaves a 1dp gap between pages, filled with the divider drawable.
		viewPager.setPageMargin(AndTools.dp2px(getActivity(), 1));
		viewPager.setPageMarginDrawable(getResources().getDrawable(R.drawable.default_divider));
		viewPager.setOnPageChangeListener(new PageChangeListener());
		// There are only three pages, so a limit of 4 keeps every page instantiated around any
		// current page. getCachedFragment can then find any tab once the pager has laid out.
		viewPager.setOffscreenPageLimit(4);

		// The adapter is created once per fragment instance, so a rebuilt view reuses the same
		// adapter and its fragment map.
		if(pagerAdapter == null) {
			pagerAdapter = new CommunityPagerAdapter(getChildFragmentManager());
		}
		viewPager.setAdapter(pagerAdapter);
		// currentTab is a field, so a rebuilt view reopens the last selected tab.
		viewPager.setCurrentItem(currentTab);
		// The headers must be collected before selection state and click listeners are applied to
		// them.
		initTabLayouts();
		updateTabSelection();
		bindTabClicks();
		bindTopLayoutClick();

	}

	private void bindTopLayoutClick() {
		// Tapping the top bar hands this fragment to RefreshCurrentTabClickListener.
		topLayout.setOnClickListener(new RefreshCurrentTabClickListener(this));
	}

	private BroadcastReceiver deleteReceiver;
	private LocalBroadcastManager localBroadcastManager;

	/**
	 * Listens through the local broadcast manager for the delete_pape_action action and routes it
	 * to a RefreshReceiver bound to this fragment.
	 */
	private void registerDeleteReceiver(){
		deleteReceiver = new RefreshReceiver(this);
		IntentFilter filter=new IntentFilter();
		filter.addAction("delete_pape_action");
		localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		localBroadcastManager.registerReceiver(deleteReceiver, filter);
		}

	/**
	 * Reloads the following tab. It does nothing when that tab is not instantiated or its fragment
	 * is detached. The cast relies on getItem creating only YunshiListFragment subclasses.
	 */
	final void refreshAttentionTab() {
		Fragment attentionFragment = pagerAdapter.getCachedFragment(TAB_ATTENTION);
		if(attentionFragment == null || attentionFragment.isDetached()) return;

		((YunshiListFragment) attentionFragment).startLoading();

	}

	private void unregisterDeleteReceiver(){
		// The manager is only set once registerDeleteReceiver has run from initViews, hence the
		// null check.
		if(localBroadcastManager != null)
		localBroadcastManager.unregisterReceiver(deleteReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshIfStale();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterDeleteReceiver();
	}


	// Refreshes the current tab when the last refresh is older than 30 minutes
	private void refreshIfStale() {
		long currentTimeMillis = System.currentTimeMillis();
		// The threshold is 60 * 30 * 1000 = 1,800,000 ms. A gap of 1,860,000 ms (31 minutes)
		// triggers a refresh, while exactly 1,800,000 does not, because the comparison is strict.
		if(currentTimeMillis - PWApplication.getApplication().getCommunityTime() > 60 * 30 * 1000) {

		// The page is looked up in the adapter's live map, so a tab that is not instantiated or is
		// detached is skipped.
		Fragment currentFragment = pagerAdapter.getCachedFragment(currentTab);
		if(currentFragment != null && !currentFragment.isDetached()) {
			((YunshiListFragment) currentFragment).onRefresh();
		}

		// The time is saved even when no page was refreshed, so the next check waits another full
		// 30 minutes.
		PWApplication.getApplication().saveCommunityTime(currentTimeMillis);
		}
	}

	private void initTabLayouts() {
		// A rebuilt view brings new tab layouts, so the old ones are dropped.
		tabLayouts.clear();
		RelativeLayout weekLayout = (RelativeLayout) mFragmentView.findViewById(R.id.community_week_layout);
		// Each header stores its tab index in its tag.
		weekLayout.setTag(TAB_WEEK);

		RelativeLayout nearbyLayout = (RelativeLayout) mFragmentView.findViewById(R.id.community_nearby_layout);
		nearbyLayout.setTag(TAB_NEARBY);

		RelativeLayout attentionLayout = (RelativeLayout) mFragmentView.findViewById(R.id.community_attention_layout);
		attentionLayout.setTag(TAB_ATTENTION);
		// Headers are added in index order so that list position equals tab index.
		tabLayouts.add(weekLayout);
		tabLayouts.add(nearbyLayout);
		tabLayouts.add(attentionLayout);
	}

	private void updateTabSelection() {
		// Marks the current header and its first two children as selected and clears the others.
		// Each header layout therefore needs at least two children.
		for (int i = 0; i < tabLayouts.size(); i++) {
			RelativeLayout layout = tabLayouts.get(i);
			if (currentTab == i) {
				layout.getChildAt(0).setSelected(true);
				layout.getChildAt(1).setSelected(true);
				layout.setSelected(true);
			} else {
				layout.getChildAt(0).setSelected(false);
				layout.getChildAt(1).setSelected(false);
				layout.setSelected(false);
			}
		}
	}

	private void bindTabClicks() {
		for (RelativeLayout tabLayout : tabLayouts) {
			// Each listener gets both this fragment and the header it was made for, whose tag
			// holds the tab index.
			tabLayout.setOnClickListener(new TabSwitchClickListener(this, tabLayout));
		}
	}

	/**
	 * A FragmentStatePagerAdapter that also tracks which positions currently have a live fragment,
	 * so the outer fragment can reach a page without going through the FragmentManager.
	 */
	class CommunityPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Holds fragments only between instantiateItem and destroyItem. A missing key means that
		 * page is not currently instantiated.
		 */
		SparseArray<Fragment> fragmentMap = new SparseArray<Fragment>();
		public CommunityPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The outer cache is created lazily with room for the three tabs.
			if(fragmentCache == null) {
				fragmentCache = new SparseArray<YunshiListFragment>(3);
			}
			switch (position) {
			case TAB_WEEK:
				// Each call creates a new feed fragment for the tab index, then records it in
				// currentFragment and fragmentCache.
				currentFragment = SameWeekYunshiFragment.newInstance();
				break;
			case TAB_NEARBY:
				currentFragment = NearbyYunshiFragment.newInstance();
				break;
			case TAB_ATTENTION:
				currentFragment = FollowYunshiFragment.newInstance();
				break;
			default :
				break;
			}
			fragmentCache.append(position, currentFragment);
			return currentFragment;
		}
		@Override
		public int getCount() {
			// Fixed at three, matching the tab constants and tabTitleIds.
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getString(tabTitleIds[position]);
		}

		@Override
		  public Object instantiateItem(ViewGroup container, int position) {
		    // The base call returns fragments restored or kept by the FragmentManager as well as
		    // new ones from getItem. Recording them here, rather than in getItem, catches every
		    // case.
		    Fragment fragment = (Fragment)super.instantiateItem(container, position);
		    fragmentMap.put(position, fragment);
		    return fragment;
		  }

		  @Override
		  public void destroyItem(ViewGroup container, int position, Object object) {
		    // The position is dropped before the base teardown, so getCachedFragment returns null
		    // for a page being destroyed.
		    fragmentMap.remove(position);
		    super.destroyItem(container, position, object);
		  }

		  public Fragment getCachedFragment(int position) {
		    // Returns null when the position has no live fragment.
		    return fragmentMap.get(position, null);
		  }

	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Every position takes the default branch: the selected page becomes currentTab and
			// the headers are repainted to match.
			switch (position) {

			default :
				currentTab = position;
				updateTabSelection();
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_home:
			// A logged-in user goes to their own profile, built from the stored profile's id,
			// avatar and nick. Anyone else goes to login with a fixed source label.
			if(PWApplication.getApplication().isLogin()) {
				UserProfile currentUserProfile = PWApplication.getApplication().getCurrentUserProfile();
				PeopleInformationActivity.launch(getActivity(), currentUserProfile.getId(), currentUserProfile.getAvatar(), currentUserProfile.getNick());
			}else {
				LoginActivity.launch(getActivity(), "HomeActivity");
			}
			break;
		case R.id.compile:
			if(!PWApplication.getApplication().isLogin()) {
				// Here the activity's string form is passed as the login source, unlike the fixed
				// label used by the home button.
				LoginActivity.launch(getActivity(), String.valueOf(getActivity()));
			}else {
				CommunityCompileActivity.launch(getActivity());
			}
			break;

		default:
			break;
		}

	}

}
