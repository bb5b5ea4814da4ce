/*
 * Drives the food finder opened from the eat history's breakfast "+", signed in as a new user with
 * a fresh LocalServer for each test. until() idles the main looper in 50 ms steps inside waitFor,
 * so queued UI work runs while the test waits. openBreakfast(), page() and names() are
 * package-visible and static so other tests here can reuse them. breakfast() reads the server's
 * records to find today's meal with mid 1, so every check is made on what the server stored.
 */
package com.android.pwel.pwel.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.TestServer;
import com.android.pwel.pwel.food.history.FoodCache;
import com.android.pwel.pwel.profile.EatHistoryActivity;
import com.android.pwel.pwel.profile.EatHistoryFoodDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** Adding foods to a meal: from one's history, and by a search that keeps its words. */
@RunWith(RobolectricTestRunner.class)
public class FoodFindTest {

	private LocalServer server;
	private LocalServer.User user;
	/**
	 * Seconds since the epoch, fixed once per test; both the seeded record and breakfast() count
	 * days from it.
	 */
	private final long now = System.currentTimeMillis() / 1000;

	@Before
	public void setUp() {
		server = TestServer.start();
		// The returned user's id is the key for this user's entries in server.records.
		user = TestServer.signIn(server, "13800000002");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void until(BooleanSupplier condition) {
		TestServer.waitFor(() -> {
			// Each poll moves the paused main looper 50 ms on, so posted and delayed main-thread
			// work gets its turn before the condition is checked.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.getAsBoolean();
		});
	}

	/** The eat history's breakfast "+" opens the food finder for today's breakfast. */
	static FoodFindActivity openBreakfast() {
		EatHistoryActivity history = Robolectric.buildActivity(EatHistoryActivity.class).setup().get();
		ExpandableListView meals = (ExpandableListView) history.findViewById(R.id.listview);
		// Waits for the meal groups to load before building group 0's view.
		until(() -> meals.getExpandableListAdapter().getGroupCount() > 0);
		// Group 0's view is built fresh from the adapter, and its plus icon is clicked to start
		// the finder.
		meals.getExpandableListAdapter().getGroupView(0, true, null, meals).findViewById(R.id.plus_icon).performClick();
		Intent intent = shadowOf(history).getNextStartedActivity();
		return Robolectric.buildActivity(FoodFindActivity.class, intent).setup().get();
	}

	/** The page of the food finder's tabs at a position (0 历史, 1 收藏, 2 自定义), after tapping its tab. */
	static View page(FoodFindActivity find, int tab, int position) {
		// Taps the tab, then idles so the pager finishes moving.
		find.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) find.findViewById(R.id.view_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages sit side by side, so page p starts at p × (width + margin); with width 320 and
			// margin 0, page 1 starts at 320.
			if (pager.getChildAt(i).getLeft() == position * (pager.getWidth() + pager.getPageMargin())) {
				return pager.getChildAt(i);
			}
		}
		// No child at that offset means the page was never laid out.
		throw new AssertionError("no page " + position);
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built fresh from the adapter, and a row without R.id.name adds nothing.
			View row = list.getAdapter().getView(i, null, list);
			TextView name = (TextView) row.findViewById(R.id.name);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	private LocalServer.Record breakfast() {
		// A user with no records gives an empty list, so the method returns null and never throws.
		for (LocalServer.Record record : server.records.getOrDefault(user.id, new ArrayList<>())) {
			if (record.day == LocalServer.day(now) && record.mid == 1) {
				return record;
			}
		}
		return null;
	}

	@Test
	public void historyTicksAFoodIntoTheMealAndOut() {
		// Seeds a breakfast from three days ago: food f10, 2 of unit 个.
		LocalServer.Record egg = new LocalServer.Record();
		egg.day = LocalServer.day(now - 3 * 86400);
		egg.mid = 1;
		egg.foodKey = "f10";
		egg.unitName = "个";
		egg.count = 2;
		server.records.put(user.id, new ArrayList<>(List.of(egg)));

		FoodFindActivity find = openBreakfast();
		// The history list comes from the fragment FoodCache holds in a static field.
		ListView list = (ListView) FoodCache.cachedHistoryFragment.getView().findViewById(R.id.category_detail_listview);
		until(() -> names(list).contains("鸡蛋"));
		CheckBox box = (CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.add_food);
		// Ticking the box adds the food to today's breakfast on the server with the same count, 2.
		box.performClick();
		until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("f10", breakfast().foodKey);
		// The count is compared with a delta of 0, so it must be exactly 2.
		assertEquals(2, breakfast().count, 0);

		// Unticking removes the record, so breakfast() returns null and a delete toast follows.
		box.performClick();
		until(() -> breakfast() == null);
		until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void searchFindsFoodsAndKeepsItsWords() {
		FoodFindActivity find = openBreakfast();
		EditText box = (EditText) find.findViewById(R.id.editext_content);
		// "米" matches three foods, listed in the order the server returns them.
		box.setText("米");
		find.findViewById(R.id.search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView results = (ListView) find.findViewById(R.id.fragment_content).findViewById(R.id.category_detail_listview);
		until(() -> names(results).size() == 3);
		assertEquals(List.of("米饭", "小米", "薏米"), names(results));

		box.setText("咖啡");
		find.findViewById(R.id.search).performClick();
		// A word with no match raises only a toast.
		until(() -> "没有找到相关食物".equals(ShadowToast.getTextOfLatestToast()));

		// Tapping the box swaps the results for the list of past words, newest first, and removes
		// the results list.
		box.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView words = (ListView) find.findViewById(R.id.fragment_content).findViewById(R.id.listview);
		View first = words.getAdapter().getView(0, null, words);
		assertEquals("咖啡", ((TextView) first.findViewById(R.id.search_result_text)).getText().toString());
		// Footer rows are left out of the count, which leaves the two words searched.
		assertEquals(2, words.getAdapter().getCount() - words.getFooterViewsCount());
		assertTrue(find.findViewById(R.id.fragment_content).findViewById(R.id.category_detail_listview) == null);
	}

	@Test
	public void aFoundFoodOpensItsDetailWhoseStarListsItUnderCollected() {
		FoodFindActivity find = openBreakfast();
		((EditText) find.findViewById(R.id.editext_content)).setText("牛奶");
		find.findViewById(R.id.search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView results = (ListView) find.findViewById(R.id.fragment_content).findViewById(R.id.category_detail_listview);
		until(() -> names(results).equals(List.of("牛奶")));
		// The click position skips the header rows, so it lands on the first food.
		shadowOf(results).performItemClick(results.getHeaderViewsCount());
		Intent intent = shadowOf(find).getNextStartedActivity();
		EatHistoryFoodDetailActivity detail = Robolectric.buildActivity(EatHistoryFoodDetailActivity.class, intent).setup().get();
		until(() -> "牛奶".equals(((TextView) detail.findViewById(R.id.name)).getText().toString()));
		// The detail's star collects the food on the server.
		detail.findViewById(R.id.collect).performClick();
		until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		// A fresh finder's mine tab, page 1, lists the collected food.
		ListView collected = (ListView) page(openBreakfast(), R.id.mine, 1).findViewById(R.id.category_detail_listview);
		until(() -> names(collected).equals(List.of("牛奶")));
	}
}
