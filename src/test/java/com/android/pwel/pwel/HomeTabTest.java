/*
 * Checks the 首页 tab of HomeActivity end to end against the local server. Each test first seeds the
 * server, with signIn and record for a user or with guestProfile for a guest. startHome then
 * builds the activity and waits for the week card, the sign that the first answers have arrived.
 * Started activities are read back from the shadow of home through nextStarted, and private fields
 * of the gauge through reflection. pull stands in for the swipe gesture.
 */
package com.android.pwel.pwel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Looper;
import android.location.LocationManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pwel.pwel.location.LocationHelper;
import com.android.pwel.pwel.food.PregnancyKnowledgeActivity;
import com.android.pwel.pwel.model.UserProfile;
import com.android.pwel.pwel.newhome.NutriActivity;
import com.android.pwel.pwel.newhome.TodayEatActivity;
import com.android.pwel.pwel.photoview.SimpleSampleActivity;
import com.android.pwel.pwel.profile.ChangePeopleHealthNumActivity;
import com.android.pwel.pwel.profile.EatHistoryActivity;
import com.android.pwel.pwel.profile.EatHistoryFoodDetailActivity;
import com.android.pwel.pwel.profile.FoodAnalyseDetailActivity;
import com.android.pwel.pwel.profile.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import localserver.LocalServer;

/** The 首页 tab: week card, score gauge, today's meals, shortcuts, floating menu, refresh, location. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class HomeTabTest {

	private LocalServer server;
	// Set by startHome, so nextStarted reads from the home built last; the location test builds it
	// twice.
	private HomeActivity home;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		// The answers still on their way land in this test, not cut off by the stop in the next one.
		TestServer.waitForAnswers();
		server.stop();
	}

	/** Puts a diet record on the server, daysAgo days before today. */
	static void record(LocalServer server, LocalServer.User user, int daysAgo, int mid, String foodKey, String unit, double count) {
		LocalServer.Record record = new LocalServer.Record();
		// Seconds since the epoch minus whole days, turned into the server's day by
		// LocalServer.day; 86400L keeps the product a long, like the seconds it is taken from.
		record.day = LocalServer.day(System.currentTimeMillis() / 1000 - daysAgo * 86400L);
		record.mid = mid;
		record.foodKey = foodKey;
		record.unitName = unit;
		record.count = count;
		// Records are grouped by user id; a user's first record creates the list.
		server.records.computeIfAbsent(user.id, id -> new ArrayList<>()).add(record);
	}

	/** A guest with a saved due date, as the splash leaves it. */
	private static void guestProfile(double dueSeconds) {
		UserProfile profile = new UserProfile();
		// The due date is in seconds since the epoch, held as a double.
		profile.setPre_production(dueSeconds);
		// No sign-in takes place, so the home tab treats the user as a guest with this due date.
		PWApplication.getApplication().saveUserProfile(profile);
	}

	/** Starts the home screen and waits until the week card is filled. */
	private HomeFragment startHome() {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("首页");
		// A non-empty content line means the week answer has been shown, whether it is the week
		// text or a message.
		TestServer.waitFor(() -> text(fragment, R.id.content).length() > 0);
		return fragment;
	}

	private static String text(HomeFragment fragment, int id) {
		return ((TextView) fragment.mFragmentView.findViewById(id)).getText().toString();
	}

	private Intent nextStarted() {
		return shadowOf(home).getNextStartedActivity();
	}

	private static String gauge(HomeFragment fragment, String field) {
		// Reads a private field of the gauge view by name; the declared return type makes it a
		// String.
		return ReflectionHelpers.getField(fragment.scoreView, field);
	}

	@Test
	public void weekCardShowsTheWeekFromTheDueDate() {
		TestServer.signIn(server, "13800000001");
		HomeFragment fragment = startHome();
		TextView title = (TextView) fragment.mFragmentView.findViewById(R.id.title);
		// The expected week follows from the due date the server holds for the signed-in user.
		assertEquals("怀孕第25周5日", title.getText().toString());
		// Two foreground spans colour the numbers: the first covers the week and the second the
		// day.
		ForegroundColorSpan[] red = ((Spanned) title.getText()).getSpans(0, title.length(), ForegroundColorSpan.class);
		assertEquals("25", title.getText().subSequence(((Spanned) title.getText()).getSpanStart(red[0]), ((Spanned) title.getText()).getSpanEnd(red[0])).toString());
		assertEquals("5", title.getText().subSequence(((Spanned) title.getText()).getSpanStart(red[1]), ((Spanned) title.getText()).getSpanEnd(red[1])).toString());
		assertEquals("胎儿开始长脂肪。", text(fragment, R.id.content));
		Date now = new Date();
		// Day and month use the default locale; the weekday is checked in Chinese.
		assertEquals(new SimpleDateFormat("dd").format(now), text(fragment, R.id.date));
		assertEquals(new SimpleDateFormat("MM").format(now), text(fragment, R.id.yuefen));
		assertEquals(new SimpleDateFormat("EEEE", Locale.CHINA).format(now), text(fragment, R.id.xingqi));
	}

	@Test
	public void aDueDateTheServerCannotPlaceShowsItsMessage() {
		// A due date 400 days ahead lies outside any pregnancy, so the server answers with its
		// message instead of a week.
		guestProfile(System.currentTimeMillis() / 1000.0 + 400 * 86400);
		HomeFragment fragment = startHome();
		assertEquals("预产期不在孕期内，请重新设置预产期", text(fragment, R.id.content));
		assertEquals(View.GONE, fragment.mFragmentView.findViewById(R.id.title).getVisibility());
		assertEquals(View.GONE, fragment.mFragmentView.findViewById(R.id.baby_week).getVisibility());

		// A due date set right afterwards brings the card back on the next refresh.
		guestProfile(System.currentTimeMillis() / 1000.0 + 100 * 86400);
		// pull calls the refresh listener directly, so the new profile is sent without any
		// gesture.
		pull((SwipeRefreshLayout) fragment.mFragmentView.findViewById(R.id.swipe_container), fragment);
		// Waits for the week text to replace the message.
		TestServer.waitFor(() -> text(fragment, R.id.content).equals("胎儿开始长脂肪。"));
		assertEquals(View.VISIBLE, fragment.mFragmentView.findViewById(R.id.title).getVisibility());
		assertEquals(View.VISIBLE, fragment.mFragmentView.findViewById(R.id.baby_week).getVisibility());
	}

	@Test
	public void homeReopenedWithNoSavedProfileAsksForTheDueDate() {
		// With no sign-in and no saved profile, the tab asks for a due date and shows the login
		// tip.
		HomeFragment fragment = startHome();
		assertEquals("请先设置预产期", text(fragment, R.id.content));
		assertEquals(View.VISIBLE, fragment.mFragmentView.findViewById(R.id.food_list_Login_tv).getVisibility());
	}

	@Test
	public void babyImageOpensFullScreenAndKnowledgeLinkOpensThisWeek() {
		TestServer.signIn(server, "13800000002");
		HomeFragment fragment = startHome();
		// The baby image opens the full-screen viewer on this week's image address from the
		// server.
		fragment.mFragmentView.findViewById(R.id.baby_week).performClick();
		Intent image = nextStarted();
		assertEquals(SimpleSampleActivity.class.getName(), image.getComponent().getClassName());
		assertEquals(server.url() + "/images/week.png", image.getStringExtra(SimpleSampleActivity.URL_KEY));

		fragment.mFragmentView.findViewById(R.id.launch_pk).performClick();
		Intent knowledge = nextStarted();
		assertEquals(PregnancyKnowledgeActivity.class.getName(), knowledge.getComponent().getClassName());
		// The week number is passed on as a string.
		assertEquals("25", knowledge.getStringExtra(PregnancyKnowledgeActivity.WEEK_KEY));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scoreGaugeRunsToTheServersScoreAndOpensTheEatHistory() {
		LocalServer.User user = TestServer.signIn(server, "13800000003");
		// 300 g of rice yesterday: 11%, 1.5%, 26%, 3.6%, 2.1%, 16%, 1.5% and 0% of the daily needs.
		record(server, user, 1, 1, "f1", "碗", 2);
		HomeFragment fragment = startHome();
		// The gauge counts up to the score, so the test waits for the final number, 8, instead of
		// reading it at once.
		TestServer.waitFor(() -> "8".equals(gauge(fragment, "mResultNum")));
		assertEquals("饮食很差", gauge(fragment, "mResultString"));
		assertEquals("最近七日分析结果", gauge(fragment, "mTextValue"));
		assertEquals(View.GONE, fragment.mFragmentView.findViewById(R.id.food_list_Login_tv).getVisibility());
		// The gauge draws on a canvas of its own, as a hardware-drawn window gives each view.
		View gauge = fragment.scoreView;
		// Any exception thrown while the gauge draws fails the test here.
		gauge.draw(new Canvas(Bitmap.createBitmap(gauge.getWidth(), gauge.getHeight(), Bitmap.Config.ARGB_8888)));

		fragment.scoreView.performClick();
		assertEquals(EatHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The eat history's static yestoday value is 1 when it is opened from the gauge and 0 when
		// it is opened from the floating menu's history button.
		assertEquals(1, (int) ReflectionHelpers.getStaticField(EatHistoryActivity.class, "yestoday"));
	}

	@Test
	public void aGuestSeesTheLoginTipInsteadOfScoreAndMeals() {
		// A due date 100 days ahead lies inside the pregnancy, but there is no sign-in.
		guestProfile(System.currentTimeMillis() / 1000.0 + 100 * 86400);
		HomeFragment fragment = startHome();
		// A guest has no score, so the gauge shows its placeholder text.
		assertEquals("暂无评分", gauge(fragment, "mResultString"));
		View loginTip = fragment.mFragmentView.findViewById(R.id.food_list_Login_tv);
		assertEquals(View.VISIBLE, loginTip.getVisibility());
		loginTip.performClick();
		Intent login = nextStarted();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login screen is told by simple name to return to HomeActivity.
		assertEquals("HomeActivity", login.getStringExtra(LoginActivity.TARGET_CLASS_KEY));
		// Every header shortcut and the first floating button send a guest to login, and each
		// click is checked on its own.
		for (int id : new int[] {R.id.tv_header_01, R.id.tv_header_02, R.id.tv_header_03, R.id.action_a}) {
			fragment.mFragmentView.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		}
		// The meals and score requests answer a guest with status 1; the spinner still stops.
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.mFragmentView.findViewById(R.id.swipe_container);
		// The first load must end before the pull, so the second wait covers the refresh alone.
		TestServer.waitFor(() -> !swipe.isRefreshing());
		pull(swipe, fragment);
		TestServer.waitFor(() -> !swipe.isRefreshing());
	}

	@Test
	public void todaysMealsShowThreeFoodsThenAllAndOpenTheFood() {
		LocalServer.User user = TestServer.signIn(server, "13800000004");
		// Four records today, with mid 1, 1, 2 and 3; the list shows three of them until it is
		// expanded.
		record(server, user, 0, 1, "f1", "碗", 1);
		record(server, user, 0, 1, "f2", "碗", 0.5);
		record(server, user, 0, 2, "f4", "把", 1);
		record(server, user, 0, 3, "f5", "朵", 3);
		HomeFragment fragment = startHome();
		ListView list = (ListView) fragment.mFragmentView.findViewById(R.id.header_list_view);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
		TextView openAll = (TextView) fragment.mFragmentView.findViewById(R.id.tv_open_item);
		assertEquals("展开全部", openAll.getText().toString());
		fragment.mFragmentView.findViewById(R.id.open_item_layout).performClick();
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("收起", openAll.getText().toString());
		// getView builds row 3 directly, so the check does not depend on which rows the list has
		// laid out.
		View last = list.getAdapter().getView(3, null, list);
		assertEquals("西兰花", ((TextView) last.findViewById(R.id.tv_name)).getText().toString());
		// The count is a double, so 3 prints as 3.0 before the unit.
		assertEquals("3.0朵", ((TextView) last.findViewById(R.id.tv_weight)).getText().toString());

		// Clicks the fourth row; its food key, mid and time go into the detail intent.
		list.performItemClick(last, 3, 3);
		Intent food = nextStarted();
		assertEquals(EatHistoryFoodDetailActivity.class.getName(), food.getComponent().getClassName());
		assertEquals("f5", food.getStringExtra(EatHistoryFoodDetailActivity.FOOD_ID_KEY));
		assertEquals(3, food.getIntExtra(EatHistoryFoodDetailActivity.MID_KEY, 0));
		// Only the day is compared, not the exact second in the extra.
		assertEquals(LocalServer.day(System.currentTimeMillis() / 1000), LocalServer.day(food.getIntExtra(EatHistoryFoodDetailActivity.TIME_KEY, 0)));

		fragment.mFragmentView.findViewById(R.id.header_bottom_tv_look).performClick();
		Intent analyse = nextStarted();
		assertEquals(FoodAnalyseDetailActivity.class.getName(), analyse.getComponent().getClassName());
		// The meals footer opens the analysis with type 0 and the same time as the food; the
		// header shortcut uses type 1.
		assertEquals(0, analyse.getIntExtra("type_key", -1));
		assertEquals(food.getIntExtra(EatHistoryFoodDetailActivity.TIME_KEY, 0), analyse.getIntExtra("time_key", 0));
	}

	@Test
	public void headerShortcutsOpenAnalysisNutrientsAndToday() {
		LocalServer.User user = TestServer.signIn(server, "13800000005");
		record(server, user, 1, 1, "f1", "碗", 2);
		HomeFragment fragment = startHome();
		// Waits for the eight nutrients, so the nutrient shortcut has its list to pass on.
		TestServer.waitFor(() -> fragment.nutriList.size() == 8);
		fragment.mFragmentView.findViewById(R.id.tv_header_01).performClick();
		Intent analyse = nextStarted();
		assertEquals(FoodAnalyseDetailActivity.class.getName(), analyse.getComponent().getClassName());
		assertEquals(1, analyse.getIntExtra("type_key", -1));
		fragment.mFragmentView.findViewById(R.id.tv_header_02).performClick();
		Intent nutri = nextStarted();
		assertEquals(NutriActivity.class.getName(), nutri.getComponent().getClassName());
		// The list travels as a serializable ArrayList under the extra "Key".
		assertEquals(8, ((ArrayList<?>) nutri.getSerializableExtra("Key")).size());
		fragment.mFragmentView.findViewById(R.id.tv_header_03).performClick();
		assertEquals(TodayEatActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void floatingMenuRecordsWeightAndBellyGirthAndOpensTheHistory() {
		LocalServer.User user = TestServer.signIn(server, "13800000006");
		HomeFragment fragment = startHome();
		ViewGroup menu = (ViewGroup) fragment.mFragmentView.findViewById(R.id.multiple_actions);
		// The menu's last child is clicked to expand it, after which the first action shows.
		menu.getChildAt(menu.getChildCount() - 1).performClick();
		assertEquals(View.VISIBLE, fragment.mFragmentView.findViewById(R.id.action_a).getVisibility());
		int[][] buttons = {{R.id.action_a, 10032}, {R.id.action_b, 10033}};
		for (int[] button : buttons) {
			fragment.mFragmentView.findViewById(button[0]).performClick();
			// Both buttons start the picker for a result, so the intent comes from the for-result
			// queue and not from getNextStartedActivity.
			Intent wheel = shadowOf(home).getNextStartedActivityForResult().intent;
			assertEquals(ChangePeopleHealthNumActivity.class.getName(), wheel.getComponent().getClassName());
			ChangePeopleHealthNumActivity picker = Robolectric.buildActivity(ChangePeopleHealthNumActivity.class, wheel).setup().get();
			// Confirming without turning the wheel sends its starting value.
			picker.findViewById(R.id.btn_confirm).performClick();
			// Hands the picker's result back to home as the system would, and home then sends the
			// value to the server.
			shadowOf(home).receiveResult(wheel, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		}
		TestServer.waitFor(() -> server.tizhong.containsKey(user.id) && server.fuwei.containsKey(user.id));
		// Both maps get 70.0, the picker's starting value; firstEntry reads the entry with the
		// lowest key.
		assertEquals(70.0, server.tizhong.get(user.id).firstEntry().getValue(), 0.001);
		assertEquals(70.0, server.fuwei.get(user.id).firstEntry().getValue(), 0.001);
		TestServer.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// After a save the menu folds again, hiding its actions.
		assertEquals(View.GONE, fragment.mFragmentView.findViewById(R.id.action_a).getVisibility());

		fragment.mFragmentView.findViewById(R.id.action_c).performClick();
		assertEquals(EatHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(0, (int) ReflectionHelpers.getStaticField(EatHistoryActivity.class, "yestoday"));
	}

	@Test
	public void pullToRefreshReloadsAndStopsWithNoMeals() {
		LocalServer.User user = TestServer.signIn(server, "13800000007");
		HomeFragment fragment = startHome();
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.mFragmentView.findViewById(R.id.swipe_container);
		View noFood = fragment.mFragmentView.findViewById(R.id.tv_header_null_food);
		// A new user has no meals, so the first load ends with the empty-meals text shown.
		TestServer.waitFor(() -> !swipe.isRefreshing() && noFood.getVisibility() == View.VISIBLE);

		pull(swipe, fragment);
		TestServer.waitFor(() -> !swipe.isRefreshing());
		// A refresh that still finds no meals must stop the spinner and leave the list empty.
		assertEquals(0, fragment.foodList.size());

		record(server, user, 0, 2, "f4", "把", 1);
		pull(swipe, fragment);
		TestServer.waitFor(() -> !swipe.isRefreshing() && fragment.foodList.size() == 1);
		// The record added after the first pull shows up only through the second pull.
		assertEquals("菠菜", fragment.foodList.get(0).getFoodName());
		assertEquals(View.GONE, fragment.mFragmentView.findViewById(R.id.tv_header_null_food).getVisibility());
	}

	/** What the layout does when the list is pulled down: it shows the spinner and calls its listener. */
	private static void pull(SwipeRefreshLayout swipe, HomeFragment fragment) {
		// Both steps are needed: with onRefresh alone, isRefreshing would already be false, and
		// the waits on it would pass at once.
		swipe.setRefreshing(true);
		fragment.onRefresh();
	}

	@Test
	public void openingHomeSavesTheFixAndNoFixKeepsTheSavedPlace() {
		// A fresh start of the app's process: no location helper yet.
		ReflectionHelpers.setStaticField(LocationHelper.class, "instance", null);
		PWApplication app = PWApplication.getApplication();
		// A place saved earlier; with no location permission granted yet no reading arrives, so
		// these values must survive the start.
		app.saveLati("30.5");
		app.saveLongi("114.3");
		guestProfile(System.currentTimeMillis() / 1000.0 + 100 * 86400);
		startHome();
		assertEquals("30.5", app.getLati());
		assertEquals("114.3", app.getLongi());
		// Finished so that the second start builds a fresh home screen.
		home.finish();

		// Reset again, so the next helper is created after the permissions are granted and the
		// provider is enabled.
		ReflectionHelpers.setStaticField(LocationHelper.class, "instance", null);
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// Hands this reading to the shadowed location manager for the network provider; the home
		// screen started next is expected to save it.
		shadowOf(manager).simulateLocation(fix);
		startHome();
		// Polled, since the reading is saved after the start; it is saved as the coordinates'
		// text.
		TestServer.waitFor(() -> "39.9".equals(app.getLati()));
		assertEquals("116.4", app.getLongi());
	}
}
