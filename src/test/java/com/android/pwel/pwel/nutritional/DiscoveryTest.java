/*
 * Checks the 发现 tab of HomeActivity and every screen its tiles open, against a local server
 * started per test. discovery() saves a profile with a due date and shows the tab. start() builds
 * whichever activity the previous screen started, from that screen's own intent, so each test
 * moves from screen to screen as a user would. Lists are compared by the text of each row's name
 * view and waited for, because the server answers later. The RealTabHost shadows let the tab
 * widget hold real tabs. The tall h2000dp screen keeps every row laid out, which matters because
 * names reads only the ListView's child views.
 */
package com.android.pwel.pwel.nutritional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.android.pwel.pwel.HomeActivity;
import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.RealTabHost;
import com.android.pwel.pwel.TestServer;
import com.android.pwel.pwel.food.CookBookActivity;
import com.android.pwel.pwel.food.FoodDetailActivity;
import com.android.pwel.pwel.model.UserProfile;
import com.android.pwel.pwel.search.SearchActivity;
import com.viewpagerindicator.TabPageIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

/** The 发现 tab: its tiles, foods by category, the effect, topic and video lists, symptoms, pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}, qualifiers = "h2000dp")
public class DiscoveryTest {

	private LocalServer server;
	// Kept so that the badge test can pause and resume the same home activity.
	private ActivityController<HomeActivity> homeController;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Home with its 发现 tab shown. */
	private HomeActivity discovery() {
		UserProfile profile = new UserProfile();
		// The due date is in seconds: the current millis divided by 1000, plus 100 × 86400, which
		// is 100 days ahead.
		profile.setPre_production(System.currentTimeMillis() / 1000.0 + 100 * 86400);
		PWApplication.getApplication().saveUserProfile(profile);
		homeController = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = homeController.get();
		((ViewGroup) home.findViewById(android.R.id.tabs)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	// Loads the class named by the next started intent and builds it through setup with that
	// intent. The cast to T is unchecked, so a wrong expected type fails with a ClassCastException
	// where the caller assigns the result.
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T start(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return (T) Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// The class name comes from the app's own intent, so a missing class means the intent
			// itself is wrong, and the test fails.
			throw new IllegalStateException(e);
		}
	}

	/** Waits until the list shows these names. */
	private static void assertNames(List<String> expected, View root, int listId) {
		// The list view may not exist yet while the screen is loading, hence the null check before
		// its names are read.
		TestServer.waitFor(() -> root.findViewById(listId) != null && names(root, listId).equals(expected));
	}

	// Reads the ListView's current child views, not its adapter, so a row scrolled out of view
	// would be missed. Every row must have a TextView with id name.
	private static List<String> names(View root, int listId) {
		ListView list = root.findViewById(listId);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
		}
		return names;
	}

	private static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	@Test
	public void tilesOpenTheirScreensAndTheNewBadgeClearsOnceRecipesAreSeen() {
		HomeActivity home = discovery();
		View badge = home.findViewById(R.id.add);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// tiles and screens pair up by index. Tile i must start screen i.
		int[] tiles = {R.id.search_layout, R.id.food_element_layout, R.id.food_nutrition_layout, R.id.food_symptom_layout,
				R.id.food_message_layout, R.id.video_layout, R.id.food_list_layout};
		Class<?>[] screens = {SearchActivity.class, NutriltionalCategoryActivity.class, NutritionalSupplementsActivity.class,
				SymptomActivity.class, ZhuanTiListActivity.class, LectureVideoActivity.class, CookBookActivity.class};
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			// peek leaves the intent queued. Every intent but the last is then taken off, so the
			// next tile's peek sees its own intent. The last one, for CookBookActivity, stays
			// queued for start below.
			assertEquals(screens[i].getName(), shadowOf(home).peekNextStartedActivity().getComponent().getClassName());
			if (i < tiles.length - 1) {
				shadowOf(home).getNextStartedActivity();
			}
		}
		// Opening the recipe screen and then pausing and resuming home must hide the new badge.
		// The check is for INVISIBLE, not GONE.
		start(home);
		homeController.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, badge.getVisibility());
	}

	@Test
	public void categoryTabsAndSuitabilityFilterTheFoods() {
		HomeActivity home = discovery();
		home.findViewById(R.id.food_element_layout).performClick();
		NutriltionalCategoryActivity categories = start(home);
		TabPageIndicator tabs = categories.findViewById(R.id.indicator);
		// Five tabs in the indicator's strip show that the categories have arrived. Reading foods
		// before that would see an empty list.
		TestServer.waitFor(() -> ((ViewGroup) tabs.getChildAt(0)).getChildCount() == 5);
		assertNames(List.of("米饭", "小米", "红薯"), root(categories), R.id.category_detail_listview);

		// jinchi narrows the first category to its foods that must not be eaten. Tab 3 followed by
		// shaoshi then shows that category's 少吃 foods.
		categories.findViewById(R.id.jinchi).performClick();
		assertNames(List.of("薏米"), root(categories), R.id.category_detail_listview);
		((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
		categories.findViewById(R.id.shaoshi).performClick();
		assertNames(List.of("螃蟹"), root(categories), R.id.category_detail_listview);
		// A tap changes only which tab is drawn on top: 宜吃, 少吃, 禁吃 keep their places.
		shadowOf(Looper.getMainLooper()).idle();
		// Each button's left edge must lie to the right of the one before it. left starts at -1,
		// so any first x of 0 or more passes.
		int[] at = new int[2];
		int left = -1;
		for (int id : new int[] {R.id.yichi, R.id.shaoshi, R.id.jinchi}) {
			categories.findViewById(id).getLocationInWindow(at);
			assertTrue(at[0] > left);
			left = at[0];
		}

		ListView foods = categories.findViewById(R.id.category_detail_listview);
		// Row 0 is 螃蟹. Its item click starts the detail screen with food_key set to that name.
		foods.performItemClick(foods.getChildAt(0), 0, 0);
		assertEquals("螃蟹", shadowOf(categories).getNextStartedActivity().getStringExtra("food_key"));
		categories.findViewById(R.id.base_right_image).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(categories).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void effectTopicAndVideoListsOpenTheirRows() {
		HomeActivity home = discovery();
		home.findViewById(R.id.food_nutrition_layout).performClick();
		NutritionalSupplementsActivity effects = start(home);
		assertNames(List.of("补铁", "补叶酸", "补钙", "缓解便秘", "缓解孕吐", "补充蛋白质"), root(effects), R.id.listview);
		ListView effectList = effects.findViewById(R.id.listview);
		// Position 2 of the six effects is 补钙, and its list must hold 牛奶 and 豆腐.
		effectList.performItemClick(effectList.getChildAt(2), 2, 2);
		NutriltionalListActivity calcium = start(effects);
		assertNames(List.of("牛奶", "豆腐"), root(calcium), R.id.listview);

		home.findViewById(R.id.food_message_layout).performClick();
		ZhuanTiListActivity topics = start(home);
		assertNames(List.of("孕期补铁指南", "孕早期饮食要点", "孕期体重管理"), root(topics), R.id.listview);
		ListView topicList = topics.findViewById(R.id.listview);
		topicList.performItemClick(topicList.getChildAt(1), 1, 1);
		// Topic row 1 opens the second topic page. url_key is the server's url followed by the
		// page path.
		assertEquals(server.url() + "/pages/topic2.html", shadowOf(topics).getNextStartedActivity().getStringExtra("url_key"));

		home.findViewById(R.id.video_layout).performClick();
		LectureVideoActivity videos = start(home);
		assertEquals("孕期讲堂", ((TextView) videos.findViewById(R.id.base_title)).getText().toString());
		assertNames(List.of("孕期怎样吃出好营养", "孕吐期间的饮食", "孕晚期控制体重"), root(videos), R.id.listview);
		ListView videoList = videos.findViewById(R.id.listview);
		videoList.performItemClick(videoList.getChildAt(0), 0, 0);
		assertEquals(server.url() + "/pages/video1.html", shadowOf(videos).getNextStartedActivity().getStringExtra("url_key"));
	}

	@Test
	public void symptomGridRefreshesAndOpensASymptomsPageWithItsTitle() throws Exception {
		HomeActivity home = discovery();
		home.findViewById(R.id.food_symptom_layout).performClick();
		SymptomActivity symptoms = start(home);
		GridView grid = symptoms.findViewById(R.id.symptom_gridview);
		SwipeRefreshLayout refresh = symptoms.findViewById(R.id.swipe_container);
		// Waits for five symptoms and for the first load's spinner to stop, so the refresh that
		// follows is seen as a new one.
		TestServer.waitFor(() -> grid.getAdapter().getCount() == 5 && !refresh.isRefreshing());
		// Called directly, as a pull-down would. The spinner must turn on at once and then off
		// when the reload ends, with the count still 5.
		symptoms.onRefresh();
		assertTrue(refresh.isRefreshing());
		TestServer.waitFor(() -> !refresh.isRefreshing());
		assertEquals(5, grid.getAdapter().getCount());

		// The idle lays out the grid, so getChildAt(1) returns a view.
		shadowOf(Looper.getMainLooper()).idle();
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		JsWebviewActivity page = start(symptoms);
		WebView web = page.findViewById(R.id.webview);
		String url = server.url() + "/pages/symptom2.html";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// The served page is read directly, which shows its title is 便秘. The screen title is then
		// compared with what the WebView itself reports after onPageFinished.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>便秘</title>"));
		}
		// the page engine's callback once the page has loaded (Robolectric's WebView loads nothing)
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(web.getTitle(), ((TextView) page.findViewById(R.id.base_title)).getText().toString());
	}
}
