/*
 * Robolectric tests drive the eat-history screens against a LocalServer that is started fresh for
 * each test and signed in as one user. Each test plants meal records straight into the server's
 * per-user list before any activity is built, then polls the UI until the loaded foods appear.
 * next takes the activity the last click started and builds it from the same intent, so a test
 * walks screens in the order a user would. foods and mealList read rows by asking the adapters for
 * fresh views, not by relying on what has been laid out.
 */
package com.android.pwel.pwel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pwel.pwel.HomeActivity;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.RealTabHost;
import com.android.pwel.pwel.TestServer;
import com.android.pwel.pwel.food.FoodFindActivity;
import com.android.pwel.pwel.profile.fragment.EatHistoryFragment;
import com.android.pwel.pwel.widget.calendar.CalendarDateUtil;
import com.android.pwel.pwel.widget.calendar.CalendarGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.time.Duration;

import localserver.LocalServer;

/** The eat history: the calendar, a day's meals, a food in a meal and the day's analysis. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class EatHistoryTest {

	private LocalServer server;
	private LocalServer.User user;
	// Seconds since the epoch, fixed once per test; subtracting 86400 gives a record on the
	// previous day.
	private final long now = System.currentTimeMillis() / 1000;

	@Before
	public void setUp() {
		server = TestServer.start();
		user = TestServer.signIn(server, "13800000001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// Builds one record keyed by LocalServer.day of the given seconds and appends it to the
	// signed-in user's list, so several calls for one day stack up in order; the record is
	// returned so a test can check it after the app changes it.
	private LocalServer.Record record(long seconds, int mid, String foodKey, String unit, double count) {
		LocalServer.Record record = new LocalServer.Record();
		record.day = LocalServer.day(seconds);
		record.mid = mid;
		record.foodKey = foodKey;
		record.unitName = unit;
		record.count = count;
		// The user's list does not exist until the first record, so computeIfAbsent creates it on
		// that call and reuses it afterwards.
		server.records.computeIfAbsent(user.id, id -> new ArrayList<>()).add(record);
		return record;
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the pending intent, so each started screen can be taken
		// only once; if nothing was started the intent is null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume, so the returned activity has already begun loading.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The floating menu's eat history. */
	private static EatHistoryActivity openHistory() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.action_c).performClick();
		return next(home, EatHistoryActivity.class);
	}

	/** Texts of the foods the day's fragment lists, meal by meal (each meal's row, as the list makes it). */
	private static List<String> foods(Activity activity) {
		List<String> names = new ArrayList<>();
		// The search starts from the fragment container R.id.content, because each meal's child
		// view also holds a view with the id R.id.listview.
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.content).findViewById(R.id.listview);
		for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++) {
			ListView meal = mealList(activity, group);
			for (int i = 0; i < meal.getAdapter().getCount(); i++) {
				// Passing no convertView makes the adapter inflate and bind a new row, so the text
				// read reflects the adapter's current data.
				View row = meal.getAdapter().getView(i, null, meal);
				names.add(((TextView) row.findViewById(R.id.food_name)).getText().toString());
			}
		}
		return names;
	}

	private static ListView mealList(Activity activity, int group) {
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.content).findViewById(R.id.listview);
		// Each meal group has a single child, at position 0, whose nested ListView holds that
		// meal's foods.
		return (ListView) list.getExpandableListAdapter().getChildView(group, 0, true, null, list).findViewById(R.id.listview);
	}

	/** Waits as TestServer.waitFor does, letting frames (layout) pass too. */
	static void until(BooleanSupplier condition) {
		TestServer.waitFor(() -> {
			// Each poll advances the main looper by 50 ms, so posted callbacks and layout run
			// before the condition is checked again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.getAsBoolean();
		});
	}

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.base_title)).getText().toString();
	}

	@Test
	public void theScoreOpensYesterdayAndATappedDayShowsThatDay() {
		// Yesterday's record in meal 1 and today's in meal 2; the screen must open on yesterday
		// and list only the egg.
		record(now - 86400, 1, "f10", "个", 2);
		record(now, 2, "f1", "碗", 1);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View score = home.findViewById(R.id.custom_view);
		// The score view gets its click listener only after loading, so clicking earlier would
		// start nothing.
		TestServer.waitFor(score::hasOnClickListeners);
		score.performClick();
		EatHistoryActivity history = next(home, EatHistoryActivity.class);

		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		until(() -> foods(history).contains("鸡蛋"));
		assertEquals(List.of("鸡蛋"), foods(history));
		// The month may be shown with or without a leading zero, so a month of 3 matches both 03月
		// and 3月.
		assertTrue(title(history).matches(yesterday.get(Calendar.YEAR) + "年0?" + (yesterday.get(Calendar.MONTH) + 1) + "月"));

		// Today's cell on the page the calendar shows (yesterday's month).
		int today = CalendarDateUtil.todayCode();
		// pointOf gives today's column (x) and row (y) on the grid drawn for yesterday's month;
		// with 7 columns the cell's child index is y * 7 + x.
		android.graphics.Point cell = CalendarGridView.pointOf(today, CalendarDateUtil.millisToCode(yesterday.getTimeInMillis()));
		ViewGroup page = null;
		for (int i = 0; i < history.mCalendarPager.getChildCount(); i++) {
			// The page on screen is the pager child whose left edge equals the pager's scroll
			// offset; other children are off-screen neighbours.
			if (history.mCalendarPager.getChildAt(i).getLeft() == history.mCalendarPager.getScrollX()) {
				page = (ViewGroup) history.mCalendarPager.getChildAt(i);
			}
		}
		View day = page.getChildAt(cell.y * 7 + cell.x);
		// Checks that the computed cell really shows today's day number before clicking it.
		assertEquals(String.valueOf(CalendarDateUtil.dayOf(today)),
				((TextView) day.findViewById(R.id.calendar_date_text)).getText().toString());
		day.performClick();
		until(() -> foods(history).contains("米饭"));
		assertEquals(List.of("米饭"), foods(history));
	}

	@Test
	public void aDayShowsItsMealsAdviceAndAddsAMeal() {
		record(now, 1, "f1", "碗", 2);
		EatHistoryActivity history = openHistory();
		until(() -> foods(history).contains("米饭"));
		ExpandableListView list = (ExpandableListView) history.findViewById(R.id.listview);
		// The day's list has three meal groups even though only one meal has a record.
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		TextView advice = (TextView) history.findViewById(R.id.propose_text);
		assertTrue(advice.getText().toString().startsWith("今天还要多吃些：蔬菜类"));

		// Pull to refresh shows what was recorded meanwhile.
		record(now, 2, "f11", "克", 100);
		EatHistoryFragment fragment = (EatHistoryFragment) history.getSupportFragmentManager().findFragmentById(R.id.content);
		fragment.onRefresh();
		until(() -> foods(history).size() == 2);
		assertEquals(List.of("米饭", "牛肉"), foods(history));

		history.findViewById(R.id.bottom_layout).performClick();
		// The meal picker is a dialog, so its ListView is found by walking the dialog's decor
		// view.
		ListView meals = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertEquals("上午加餐", ((TextView) meals.getAdapter().getView(0, null, meals)).getText().toString());
		shadowOf(meals).performItemClick(0);
		Intent find = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FoodFindActivity.class.getName(), find.getComponent().getClassName());
		// The first choice, 上午加餐, starts the food search with meal id 4.
		assertEquals(4, find.getIntExtra("mid_key", 0));
	}

	// Depth-first search returning the first ListView in child order, or null when the tree has
	// none.
	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = findList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	@Test
	public void aFoodInAMealIsWeighedAnewCollectedAndDeleted() {
		LocalServer.Record rice = record(now, 1, "f1", "碗", 1);
		EatHistoryActivity history = openHistory();
		until(() -> foods(history).contains("米饭"));
		shadowOf(mealList(history, 0)).performItemClick(0);
		EatHistoryFoodDetailActivity detail = next(history, EatHistoryFoodDetailActivity.class);
		TestServer.waitFor(() -> "米饭".equals(((TextView) detail.findViewById(R.id.name)).getText().toString()));
		// The detail list carries two rows beyond the five counted here.
		assertEquals(5, detail.mListview.getAdapter().getCount() - 2);

		// The 克 tab turns one bowl into 150 grams; ✓ saves that amount.
		((ViewGroup) detail.findViewById(R.id.bottom_linear_layout)).getChildAt(0).findViewById(R.id.unit_layout).performClick();
		assertEquals("150.0", ((TextView) detail.findViewById(R.id.food_height)).getText().toString());
		detail.findViewById(R.id.base_right_image).performClick();
		// The ✓ button saves and finishes the detail, so waiting for finishing means the save
		// answer has arrived.
		TestServer.waitFor(detail::isFinishing);
		LocalServer.Record saved = server.records.get(user.id).get(0);
		assertEquals("克", saved.unitName);
		assertEquals(150, saved.count, 0);
		// Shared by default: a post made from the record.
		assertEquals(1, server.posts.get(0).source);
		assertEquals("早餐：米饭150.0克", server.posts.get(0).yunshi_content);

		// Back on the history, the list reloads with the updated record before it is opened again.
		until(() -> foods(history).contains("米饭"));
		shadowOf(mealList(history, 0)).performItemClick(0);
		EatHistoryFoodDetailActivity again = next(history, EatHistoryFoodDetailActivity.class);
		// The delete button shows only once the detail has loaded an existing record.
		TestServer.waitFor(() -> again.findViewById(R.id.base_dele_image).getVisibility() == View.VISIBLE);
		// Turning sharing off is checked locally; no save follows, so no post is expected from it.
		again.findViewById(R.id.toggleButton_StartOnBoot).performClick();
		assertFalse(again.toggle_StartOnBoot.isChecked());
		again.findViewById(R.id.collect).performClick();
		TestServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		again.findViewById(R.id.base_dele_image).performClick();
		TestServer.waitFor(again::isFinishing);
		// Deleting removes the only record, which empties the user's list on the server.
		assertTrue(server.records.get(user.id).isEmpty());
		until(() -> !foods(history).contains("米饭"));
	}

	@Test
	public void aFoodThatCannotLoadStopsItsSpinnerAndSaysSo() {
		record(now, 1, "f1", "碗", 1);
		EatHistoryActivity history = openHistory();
		until(() -> foods(history).contains("米饭"));
		// The server stops after the history loaded, so only the detail's own load fails.
		server.stop();
		shadowOf(mealList(history, 0)).performItemClick(0);
		EatHistoryFoodDetailActivity detail = next(history, EatHistoryFoodDetailActivity.class);
		TestServer.waitForAnswers();
		// A failed load must end the pull-to-refresh spinner as well as show the error toast.
		assertFalse(detail.mSwipeRefreshLayout.isRefreshing());
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAnalysisOfADayListsNutrientsAndCategories() {
		record(now, 1, "f1", "碗", 2);
		record(now, 2, "f11", "克", 200);
		EatHistoryActivity history = openHistory();
		// The title's right text opens the day's analysis.
		history.findViewById(R.id.right_text).performClick();
		FoodAnalyseDetailActivity analysis = next(history, FoodAnalyseDetailActivity.class);
		ListView rows = (ListView) analysis.findViewById(R.id.listview);
		TestServer.waitFor(() -> rows.getAdapter().getCount() > 0);
		// 8 nutrients and 5 categories; 300 g of rice and 200 g of beef give 45.8 g of protein.
		assertEquals(13, rows.getAdapter().getCount());
		View protein = rows.getAdapter().getView(0, null, rows);
		assertEquals("蛋白质", ((TextView) protein.findViewById(R.id.nutri_name)).getText().toString());
		// The protein row is flagged as too little for the day's intake.
		assertEquals("不足", ((TextView) protein.findViewById(R.id.nutri_flag)).getText().toString());
		assertTrue(((TextView) analysis.findViewById(R.id.score_text)).getText().toString().startsWith("饮食评分："));
	}
}
