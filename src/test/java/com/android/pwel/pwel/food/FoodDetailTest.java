/*
 * Drives the food detail, reason and component screens, the recipe-by-tag list with its paging and
 * failures, and the week's pregnancy knowledge, against a LocalServer started fresh for each test.
 * home() saves a profile with a due time ahead and builds HomeActivity. start() then builds
 * whatever activity a given screen last started, so each step is a launch or a click followed by
 * start(from). The tall screen qualifier lets lists lay out many children, so getChildAt can reach
 * rows without scrolling.
 */
package com.android.pwel.pwel.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pwel.pwel.HomeActivity;
import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.RealTabHost;
import com.android.pwel.pwel.TestServer;
import com.android.pwel.pwel.model.UserProfile;
import com.android.pwel.pwel.nutritional.FoodComponmentActivity;
import com.android.pwel.pwel.search.SearchActivity;
import com.android.pwel.pwel.widget.HListView;
import com.android.pwel.pwel.widget.SubGridView;
import com.viewpagerindicator.TabPageIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import localserver.LocalServer;

/** A food's detail and its reasons and components; recipes by tag; the week's pregnancy knowledge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}, qualifiers = "h2000dp")
public class FoodDetailTest {

	// Created in setUp and stopped in tearDown, so handlers replaced with server.on never reach
	// another test.
	private LocalServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static HomeActivity home() {
		UserProfile profile = new UserProfile();
		// Seconds since the epoch plus 100 × 86400, which puts pre_production 100 days ahead.
		profile.setPre_production(System.currentTimeMillis() / 1000.0 + 100 * 86400);
		PWApplication.getApplication().saveUserProfile(profile);
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T start(Activity from) {
		// getNextStartedActivity consumes the intent, so each start() call uses up one launch.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			// Builds the class named in the intent's component; asSubclass rejects anything that
			// is not an Activity.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return (T) Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// A class the intent names but the test cannot load is turned into an unchecked
			// failure.
			throw new IllegalStateException(e);
		}
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		// Searches the whole window through the decor view.
		return text(activity.getWindow().getDecorView(), id);
	}

	// The HListView's first child is the row holding the items, and the item at the given position
	// is clicked.
	private static void tap(HListView list, int position) {
		((ViewGroup) list.getChildAt(0)).getChildAt(position).performClick();
	}

	@Test
	public void detailShowsSuitabilityReasonsHarmAndRecipesAndOpensReasonsAndComponents() {
		HomeActivity home = home();
		// "螃蟹" is a food the server knows; "西瓜" below is one it does not.
		FoodDetailActivity.launch(home, "螃蟹", null);
		FoodDetailActivity detail = start(home);
		// The scroll view turns visible only once the detail is filled in.
		TestServer.waitFor(() -> detail.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
		assertEquals("少吃", text(detail, R.id.can_eat));
		SubGridView scenes = detail.findViewById(R.id.can_or_not_eat_scene_grid);
		// Idling lays out the scene grid so its first child can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("孕吐", text(scenes.getChildAt(0), R.id.text));
		assertEquals(View.GONE, detail.findViewById(R.id.more_layout).getVisibility());
		// The harm summary counts two harmful parts, then lists each on its own line.
		assertEquals("扫描出食物有害成分2种", text(detail, R.id.shaomiao_text));
		assertEquals("蟹黄胆固醇含量高，不宜多吃。", text(detail, R.id.shaomiao_1));
		assertEquals("螃蟹性寒，多吃可能引起腹痛。", text(detail, R.id.shaomiao_2));

		tap(detail.findViewById(R.id.cookbook_listview), 0);
		// The first recipe opens a web page whose address comes in the "url_key" extra.
		assertEquals(server.url() + "/pages/recipe10.html", shadowOf(detail).getNextStartedActivity().getStringExtra("url_key"));

		// Tapping a scene opens its reason screen with that situation and its verdict.
		scenes.performItemClick(scenes.getChildAt(0), 0, 0);
		FoodReasonActivity reason = start(detail);
		assertEquals("孕吐", text(reason, R.id.text_situation));
		assertEquals("不能吃", text(reason, R.id.text_nengbuneng));

		// The component screen opens on the chengfen tab; its last row, "胆固醇", expands its content
		// when tapped.
		detail.findViewById(R.id.element_layout).performClick();
		FoodComponmentActivity elements = start(detail);
		assertTrue(elements.findViewById(R.id.chengfen).isSelected());
		ListView rows = elements.findViewById(R.id.listview);
		View bad = rows.getChildAt(rows.getChildCount() - 1);
		assertEquals("胆固醇", text(bad, R.id.element_name));
		bad.performClick();
		assertEquals(View.VISIBLE, bad.findViewById(R.id.content).getVisibility());

		// The effect entry opens the same screen class, but on the texing tab.
		detail.findViewById(R.id.effect_layout).performClick();
		FoodComponmentActivity effects = start(detail);
		assertTrue(effects.findViewById(R.id.texing).isSelected());

		FoodDetailActivity.launch(home, "西瓜", null);
		FoodDetailActivity unknown = start(home);
		// For an unknown food the screen only raises the "无数据" toast and keeps its content
		// INVISIBLE.
		TestServer.waitFor(() -> "无数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.INVISIBLE, unknown.findViewById(R.id.scrollview).getVisibility());
	}

	@Test
	public void recipesByTagJumpFromThePopupAndPageAsTheListScrolls() {
		HomeActivity home = home();
		((ViewGroup) home.findViewById(android.R.id.tabs)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.food_list_layout).performClick();
		CookBookActivity recipes = start(home);
		// Waits for the five tags before the tag popup is opened.
		TestServer.waitFor(() -> recipes.mTagList.size() == 5);

		recipes.findViewById(R.id.show_tags).performClick();
		// The popup is found through the application's shadow, as the latest PopupWindow shown.
		GridView tags = shadowOf(PWApplication.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tags_gv);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("早餐", text(tags.getChildAt(2), R.id.tag_tv));
		// Picking the third tag, "早餐", moves the pager to fragment 2, whose first page has 5
		// recipes.
		tags.performItemClick(tags.getChildAt(2), 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		CookBookListFragment breakfast = (CookBookListFragment) recipes.mAdapter.getFragment(2);
		TestServer.waitFor(() -> breakfast.cookBookAdapter.getCount() == 5);

		// The list's scroll listener is driven directly; an IDLE state is what triggers a
		// load-more.
		AbsListView.OnScrollListener scroll = shadowOf(breakfast.listView).getOnScrollListener();
		scroll.onScrollStateChanged(breakfast.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The first load-more adds one recipe, for 6.
		TestServer.waitFor(() -> breakfast.cookBookAdapter.getCount() == 6);
		shadowOf(Looper.getMainLooper()).idle();
		// A second load-more finds nothing further, so the load-more text hides and the count
		// stays 6.
		scroll.onScrollStateChanged(breakfast.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestServer.waitFor(() -> breakfast.loadMoreText.getVisibility() == View.GONE);
		assertEquals(6, breakfast.cookBookAdapter.getCount());
		// A refresh goes back to the first page of 5 and shows the load-more text again.
		breakfast.onRefresh();
		TestServer.waitFor(() -> breakfast.loadMoreText.getVisibility() == View.VISIBLE);
		assertEquals(5, breakfast.cookBookAdapter.getCount());
		assertEquals(View.GONE, breakfast.getView().findViewById(R.id.no_data).getVisibility());

		breakfast.listView.performItemClick(breakfast.listView.getChildAt(0), 0, 0);
		// A recipe row opens its page through the same "url_key" extra.
		assertEquals(server.url() + "/pages/recipe3.html", shadowOf(recipes).getNextStartedActivity().getStringExtra("url_key"));

		// A page that fails, or that the server refuses, is offered again and the next load gets it.
		Map<String, LocalServer.Action> actions = ReflectionHelpers.getField(server, "actions");
		LocalServer.Action byTag = actions.get("/caipu#get_caipu_list_by_tag");
		// The first answer returns null, the second returns status 1 with a message, and the third
		// is the original handler.
		LocalServer.Action[] answers = {request -> null, request -> LocalServer.status(1, "稍后再试"), byTag};
		for (LocalServer.Action answer : answers) {
			// Before each try the load-more text still offers loading, so neither failure left the
			// list stuck.
			assertEquals(breakfast.getString(R.string.load_more), breakfast.loadMoreText.getText().toString());
			server.on("/caipu", "get_caipu_list_by_tag", answer);
			scroll.onScrollStateChanged(breakfast.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			// Each try is over when the refresh indicator stops.
			TestServer.waitFor(() -> !breakfast.refreshLayout.isRefreshing());
		}
		// Only the third answer added a page, for 6 recipes again.
		assertEquals(6, breakfast.cookBookAdapter.getCount());

		// A refresh the server answers with no recipes empties the list.
		server.on("/caipu", "get_caipu_list_by_tag", request -> LocalServer.ok());
		breakfast.onRefresh();
		// An empty answer shows the fragment's no_data view.
		TestServer.waitFor(() -> breakfast.getView().findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idle();
		// The list then holds a single child, a row that shows no_data itself.
		assertEquals(1, breakfast.listView.getChildCount());
		assertEquals(View.VISIBLE, breakfast.listView.getChildAt(0).findViewById(R.id.no_data).getVisibility());
	}

	@Test
	public void weekKnowledgeSwitchesWeekAndOpensChipsFoodsAndSearch() {
		HomeActivity home = home();
		// what the home card's PregnancyKnowledgeClickListener does with the current week
		PregnancyKnowledgeActivity.launch(home, "26");
		PregnancyKnowledgeActivity knowledge = start(home);
		// Waits for the screen to show week 26 and that week's description.
		TestServer.waitFor(() -> "26".equals(text(knowledge, R.id.number)));
		assertEquals("胎儿开始长脂肪。", text(knowledge, R.id.week_describe));

		TabPageIndicator weeks = knowledge.findViewById(R.id.indicator);
		((ViewGroup) weeks.getChildAt(0)).getChildAt(13).performClick();
		TestServer.waitFor(() -> "14".equals(text(knowledge, R.id.number)));
		assertEquals("增加奶类和粗粮。", text(knowledge, R.id.good_hobby));

		tap(knowledge.findViewById(R.id.symptom_listview), 0);
		// Each list passes its choice on in an extra: a symptom page URL, an effect name in
		// "gongxiao_key", a food in "food_key".
		assertEquals(server.url() + "/pages/symptom2.html", shadowOf(knowledge).getNextStartedActivity().getStringExtra("url_key"));
		tap(knowledge.findViewById(R.id.good_elements_listview), 1);
		assertEquals("缓解便秘", shadowOf(knowledge).getNextStartedActivity().getStringExtra("gongxiao_key"));
		tap(knowledge.findViewById(R.id.yunqi_good_elements_listview), 1);
		assertEquals("红薯", shadowOf(knowledge).getNextStartedActivity().getStringExtra("food_key"));
		// The top-right image opens SearchActivity.
		knowledge.findViewById(R.id.base_right_image).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(knowledge).getNextStartedActivity().getComponent().getClassName());
	}
}
