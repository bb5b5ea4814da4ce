/*
 * Builds the main screen on a FragmentTabHost whose tabs pair TAB_FRAGMENTS and TAB_TITLES by
 * index, styles the indicators through updateTab, and registers a HomeTabChangeListener holding
 * this activity. Back presses use the static isExit flag: the first press sets it, shows a toast
 * and schedules ExitResetTask after 2000 ms, and a press while the flag is still true calls the
 * application's exit.
 */
package com.android.pwel.pwel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.community.CommunityFragment;
import com.android.pwel.pwel.nutritional.DiscoveryFragment;
import com.android.pwel.pwel.profile.ProfileFragment;
import com.android.pwel.pwel.util.AndTools;

import java.util.Timer;

/**
 * The main screen: four tabs, 首页, 发现, 社区 and 我的. Back twice within two seconds exits.
 */
public class HomeActivity extends BaseActivity {

	/**
	 * Static, so the flag is shared by every instance of this screen; onBackPressed sets it on the
	 * first press and reads it on the next.
	 */
	static boolean isExit = false;

	/**
	 * Indexed in step with TAB_TITLES: the onCreate loop reads TAB_TITLES[i] for each
	 * TAB_FRAGMENTS[i], so both arrays must keep the same length and order.
	 */
	private static final Class<?>[] TAB_FRAGMENTS = {HomeFragment.class, DiscoveryFragment.class,
			CommunityFragment.class, ProfileFragment.class};
	private static final int[] TAB_TITLES = {R.string.tab_home, R.string.tab_discovery,
			R.string.tab_community, R.string.tab_profile};

	FragmentTabHost tabHost;

	public static void launch(Context context) {
		context.startActivity(new Intent(context, HomeActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_layout);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must come before any addTab; it ties the host to the support fragment manager and
		// to the realtabcontent container that holds the tab fragments.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
			// Each tab gets its own inflated indicator, and its title string also serves as the
			// tab's tag.
			View indicator = getLayoutInflater().inflate(R.layout.home_tab_item_layout, null);
			((TextView) indicator.findViewById(R.id.tab_text)).setText(TAB_TITLES[i]);
			tabHost.addTab(tabHost.newTabSpec(getString(TAB_TITLES[i])).setIndicator(indicator),
					TAB_FRAGMENTS[i], null);
		}
		tabHost.setOnTabChangedListener(new HomeTabChangeListener(this));
		// Styles the tab that is current at start, since no tab change has happened yet.
		updateTab(tabHost);
		// Posted to the main thread's queue, so HomeUmengInitRunnable runs after onCreate returns.
		new Handler().post(new HomeUmengInitRunnable(this));
	}

	/** Marks the current tab's icon and text as selected and the others as not. */
	void updateTab(TabHost tabHost) {
		// Compares each indicator's index with getCurrentTab; e.g. with tab 2 current, only child
		// 2 gets selected true and main_color text, and the other three get tab_text_normal.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View tab = tabHost.getTabWidget().getChildAt(i);
			boolean selected = tabHost.getCurrentTab() == i;
			tab.findViewById(R.id.tab_icon).setSelected(selected);
			((TextView) tab.findViewById(R.id.tab_text)).setTextColor(getResources().getColor(
					selected ? R.color.main_color : R.color.tab_text_normal));
		}
	}

	/** Umeng's statistics and sharing are not part of this build: nothing to configure. */
	void initUmengConfig() {
	}

	@Override
	public void onBackPressed() {
		if (!isExit) {
			isExit = true;
			AndTools.showToast(getString(R.string.press_again_exit));
			// A new Timer on each first press; its task runs 2000 ms later on the timer's own
			// thread.
			new Timer().schedule(new ExitResetTask(this), 2000);
		} else {
			PWApplication.getApplication().exit();
		}
	}
}
