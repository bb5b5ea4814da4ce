/*
 * Robolectric tests of SearchActivity, each with its own LocalServer. openSearch saves a profile,
 * builds Home, clicks its search box and builds the activity that click started through start;
 * search focuses the box, types a word and clicks the search button. groups waits for the result
 * ExpandableListView and returns its group titles, and tapHit clicks a row inside one group's
 * nested list. Voice input is set through the "iflytek.heard" system property, which tearDown
 * clears. The h2000dp qualifier gives a tall screen, so the list rows read with getChildAt are
 * laid out.
 */
package com.android.pwel.pwel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pwel.pwel.HomeActivity;
import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.RealTabHost;
import com.android.pwel.pwel.TestServer;
import com.android.pwel.pwel.food.FoodDetailActivity;
import com.android.pwel.pwel.model.SearchGroupModel;
import com.android.pwel.pwel.model.UserProfile;
import com.android.pwel.pwel.nutritional.NutriltionalListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

/** Search from the home screen's box: keywords, history, voice, recipe-only search, opening a hit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}, qualifiers = "h2000dp")
public class SearchTest {

	private LocalServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		// Cleared so a word set by one test is never heard in the next.
		System.clearProperty("iflytek.heard");
		server.stop();
	}

	/** Home, then its search box, as the user opens search. */
	private SearchActivity openSearch() {
		HomeActivity home = home();
		home.findViewById(R.id.search_layout).performClick();
		return start(home);
	}

	private static HomeActivity home() {
		// A profile with a due date 100 days ahead (now + 8,640,000 s) is saved before Home is
		// built.
		UserProfile profile = new UserProfile();
		profile.setPre_production(System.currentTimeMillis() / 1000.0 + 100 * 86400);
		PWApplication.getApplication().saveUserProfile(profile);
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	// Builds the activity that from asked to start next, with that intent, through setup(). T is
	// unchecked: the cast is erased, so a wrong type throws ClassCastException at the caller's
	// assignment, and if nothing was started the null intent fails in intentClass.
	static <T extends Activity> T start(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		T next = (T) Robolectric.buildActivity(intentClass(intent), intent).setup().get();
		return next;
	}

	private static Class<? extends Activity> intentClass(Intent intent) {
		// asSubclass throws ClassCastException for a class that is not an Activity; a missing
		// class is rethrown unchecked so callers need no throws clause.
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void search(SearchActivity search, String word) {
		// The box gets focus before the typing, then the search button is clicked, the order a
		// user's taps take.
		shadowOf(search).setCurrentFocus(search.mEditText);
		search.mEditText.setText(word);
		search.findViewById(R.id.search).performClick();
	}

	/** The titles of the result groups once the answer is shown. */
	private static List<String> groups(SearchActivity search) {
		// The same listview id also names the history's plain ListView, so the wait needs both the
		// ExpandableListView type and at least one group; an answer with no groups never satisfies
		// it.
		View content = search.findViewById(R.id.fragment_content);
		TestServer.waitFor(() -> content.findViewById(R.id.listview) instanceof ExpandableListView
				&& ((ExpandableListView) content.findViewById(R.id.listview)).getExpandableListAdapter().getGroupCount() > 0);
		List<String> titles = new ArrayList<>();
		ExpandableListAdapter adapter = ((ExpandableListView) content.findViewById(R.id.listview)).getExpandableListAdapter();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// Each group is a SearchGroupModel; only its title is compared.
			titles.add(((SearchGroupModel) adapter.getGroup(i)).getTitle());
		}
		return titles;
	}

	/** Taps item of a group's nested list. */
	private static void tapHit(SearchActivity search, int group, int item) {
		ExpandableListView list = search.findViewById(R.id.fragment_content).findViewById(R.id.listview);
		// Running pending main-looper work first lets the nested lists lay out their rows.
		shadowOf(Looper.getMainLooper()).idle();
		List<ListView> children = new ArrayList<>();
		// Only rows holding a nested listview are collected, in screen order, so group counts
		// those rows; item is passed as both the row position and the id.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i).findViewById(R.id.listview);
			if (row != null) {
				children.add((ListView) row);
			}
		}
		ListView child = children.get(group);
		child.performItemClick(child.getChildAt(item), item, item);
	}

	@Test
	public void aWordShowsItsGroupsNothingFoundToastsAndAnEmptyBoxIsNotSent() {
		SearchActivity search = openSearch();
		// An empty word toasts and adds no view to fragment_content, so nothing is shown.
		search(search, "");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ViewGroup) search.findViewById(R.id.fragment_content)).getChildCount());

		search(search, "鸡蛋");
		assertEquals(List.of("饮食建议", "相关菜谱"), groups(search));
		// With a word in the box the voice icon hides: the word keeps its room and 删除 sits at the right.
		View delete = search.findViewById(R.id.image_delete);
		assertEquals(((View) delete.getParent()).getWidth(), delete.getRight());
		assertEquals(delete.getLeft(), search.mEditText.getRight());

		// Enter in the box also submits; this word has no hits on the test server, and the toast
		// comes only after the answer, hence the wait.
		search.mEditText.setText("西瓜");
		search.mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		TestServer.waitFor(() -> "没有找到相关食物".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aReplyWithoutSomeCategoriesShowsTheOnesItHas() {
		// Replaces the server's /search answer with one holding only caipu_list; the page must
		// still show that group alone.
		server.on("/search", null, request -> {
			java.util.Map<String, Object> answer = LocalServer.ok();
			answer.put("caipu_list", List.of(java.util.Map.of("caipu", "番茄炒蛋", "link", server.url() + "/pages/recipe1.html")));
			return answer;
		});
		SearchActivity search = openSearch();
		search(search, "番茄");
		assertEquals(List.of("相关菜谱"), groups(search));
	}

	@Test
	public void historyListsEarlierWordsNewestFirstOnceEachAndClears() {
		SearchActivity search = openSearch();
		// The repeated word must not be listed twice: history ends as 鸡蛋 then 牛奶, newest first.
		search(search, "鸡蛋");
		search(search, "牛奶");
		search(search, "鸡蛋");
		search.mEditText.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView history = search.findViewById(R.id.fragment_content).findViewById(R.id.listview);
		// The adapter's count includes footer views, so they are subtracted to count words only: 3
		// searches, 2 distinct words.
		assertEquals(2, history.getAdapter().getCount() - history.getFooterViewsCount());
		assertEquals("鸡蛋", ((TextView) history.getChildAt(0).findViewById(R.id.search_result_text)).getText().toString());
		assertEquals("牛奶", ((TextView) history.getChildAt(1).findViewById(R.id.search_result_text)).getText().toString());

		// The arrow on a row copies its word into the box.
		history.getChildAt(1).findViewById(R.id.up_image_layout).performClick();
		assertEquals("牛奶", search.mEditText.getText().toString());

		// Tapping a row's text searches its word at once.
		history.getChildAt(0).findViewById(R.id.search_text_layout).performClick();
		assertEquals(List.of("饮食建议", "相关菜谱"), groups(search));

		search.mEditText.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView again = search.findViewById(R.id.fragment_content).findViewById(R.id.listview);
		// Child 2 comes after the two word rows; clicking it empties the list, footer included, so
		// the count is 0.
		again.getChildAt(2).performClick();
		assertEquals(0, again.getAdapter().getCount());
	}

	@Test
	public void voiceWordsAreSearchedAndSilenceShowsTheRecognizersError() {
		SearchActivity search = openSearch();
		shadowOf(search).setCurrentFocus(search.mEditText);
		// The space in the heard text is dropped: the box gets 补钙.
		System.setProperty("iflytek.heard", "补 钙");
		search.findViewById(R.id.image_speech).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("补钙", search.mEditText.getText().toString());
		assertEquals(List.of("饮食建议", "相关功效", "相关菜谱"), groups(search));

		search.findViewById(R.id.image_delete).performClick();
		// With no property set nothing is heard, which must toast the recognizer's error.
		System.clearProperty("iflytek.heard");
		search.findViewById(R.id.image_speech).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("没有听到说话", ShadowToast.getTextOfLatestToast());

		// A shorter session keeps nothing of the earlier one.
		System.setProperty("iflytek.heard", "补铁");
		search.findViewById(R.id.image_speech).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("补铁", search.mEditText.getText().toString());
	}

	@Test
	public void aPostsRecipeLinkSearchesRecipesOnly() {
		// what CaipuSearchClickListener does on a post's "鸡蛋菜谱的官方做法" link
		HomeActivity home = home();
		// Stored before launch: the new search page fills its box from it, searches recipes only
		// and resets it to an empty string.
		PWApplication.getApplication().saveCaipu("鸡蛋");
		SearchActivity.launch(home);
		// launch asks Home to start SearchActivity; start builds it from that intent.
		SearchActivity search = start(home);
		assertEquals("鸡蛋", search.mEditText.getText().toString());
		assertEquals(List.of("相关菜谱"), groups(search));
		assertEquals("", PWApplication.getApplication().getCaipu());
	}

	@Test
	public void hitsOpenFoodDetailEffectFoodsAndPages() {
		SearchActivity search = openSearch();
		search(search, "补铁");
		// This word's answer holds all four groups, which the taps below pick by position.
		assertEquals(List.of("饮食建议", "相关功效", "相关菜谱", "孕妇专题"), groups(search));

		// The second hit of the first group opens FoodDetailActivity for that food.
		tapHit(search, 0, 1);
		Intent food = shadowOf(search).getNextStartedActivity();
		assertEquals(FoodDetailActivity.class.getName(), food.getComponent().getClassName());
		assertEquals("菠菜", food.getStringExtra("food_key"));

		tapHit(search, 1, 0);
		// An effect hit starts NutriltionalListActivity; it is built here so its list can load
		// from the server, three foods.
		NutriltionalListActivity effect = start(search);
		ListView foods = effect.findViewById(R.id.listview);
		TestServer.waitFor(() -> foods.getAdapter().getCount() == 3);

		// Group 3 is the fourth nested list, the topics; its hit passes the page URL.
		tapHit(search, 3, 0);
		Intent topic = shadowOf(search).getNextStartedActivity();
		assertEquals(server.url() + "/pages/topic1.html", topic.getStringExtra("url_key"));
		// Each tap started one activity and the effect's intent was taken by start, so none is
		// left.
		assertNull(shadowOf(search).getNextStartedActivity());
	}
}
