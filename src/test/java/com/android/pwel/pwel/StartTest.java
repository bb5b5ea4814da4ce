/*
 * Drives the app's start against a local server made fresh for each test: the splash screen, its
 * hand-off to the date picker, the result that picker sends back, and the home screen with its
 * tabs. Each test builds activities with buildActivity().setup() and then advances the main looper
 * with idle or idleFor, so posted and delayed work runs before the started intents are read
 * through shadows. The shadows named in @Config make TabHost fill its TabWidget, and the tab
 * checks depend on that.
 */
package com.android.pwel.pwel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.DatePicker;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.pwel.pwel.model.UserProfile;
import com.android.pwel.pwel.profile.DatePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import localserver.LocalServer;

/** The start: splash and message sync, the due date on first run, the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class StartTest {

	// setUp makes a new server and tearDown stops it, so no users, sessions or messages carry over
	// from one test to the next.
	private LocalServer server;

	// Starting the server also sets the pwel.server system property to its URL, which has to
	// happen before any activity sends a request.
	@Before
	public void setUp() {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// setup() runs create, start and resume, so the splash has begun its work by the time it is
	// returned.
	private SplashActivity startSplash() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		return splash.get();
	}

	@Test
	public void splashSyncsMessagesThenAsksForTheDueDate() {
		SplashActivity splash = startSplash();
		// The sync runs off the main thread, so this polls, pumping the looper, until the
		// application reports three users; it fails after ten seconds.
		TestServer.waitFor(() -> PWApplication.getApplication().getUserCount() == 3);
		// Reading local_record.db directly, read-only, checks that three rows reached localMsgs.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(splash.getDatabasePath("local_record.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor messages = db.rawQuery("select _id from localMsgs", null);
		assertEquals(3, messages.getCount());
		messages.close();
		db.close();

		// The splash starts its next screen after a delay; one second of simulated time runs it,
		// and on a first run that screen is the date picker.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(DatePickerActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aDueDateAfterTodayOpensHomeAndASecondStartGoesStraightThere() {
		SplashActivity splash = startSplash();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent pickerIntent = shadowOf(splash).getNextStartedActivity();
		DatePickerActivity picker = Robolectric.buildActivity(DatePickerActivity.class, pickerIntent).setup().get();
		DatePicker datePicker = (DatePicker) picker.findViewById(R.id.date);

		// After a date before today is set, the day still reads as today's, so the picker refuses
		// past dates.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		datePicker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH),
				yesterday.get(Calendar.DAY_OF_MONTH));
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), datePicker.getDayOfMonth());

		// User 7 and session t7 go straight into the server's maps, and the matching login_sn is
		// saved, so the save below reaches the server as user 7.
		LocalServer.User user = new LocalServer.User();
		user.id = 7;
		server.users.put(user.id, user);
		server.sessions.put("t7", user.id);
		PreferenceManager.getDefaultSharedPreferences(picker).edit().putString("login_sn", "login_sn=t7;user=7").commit();
		Calendar due = Calendar.getInstance();
		due.add(Calendar.MONTH, 5);
		datePicker.updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
		picker.findViewById(R.id.save).performClick();
		UserProfile profile = PWApplication.getApplication().getCurrentUserProfile();
		// pre_production is in seconds, so the expected value is the due time in milliseconds over
		// 1000; the 86400-second tolerance allows one day, since only a date is picked.
		assertEquals(due.getTimeInMillis() / 1000.0, profile.getPre_production(), 86400);
		assertTrue(picker.isFinishing());
		// The profile is saved locally at once, but the server copy arrives later, so the test
		// waits for user 7's pre_production to match.
		TestServer.waitFor(() -> user.pre_production == profile.getPre_production());

		// Results are not passed between separately built activities, so the picker's result code
		// and intent are handed to the splash by hand; with a date saved it opens home.
		shadowOf(splash).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		// With a due date now saved, a second splash skips the picker, goes to home and finishes
		// itself.
		SplashActivity second = startSplash();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(HomeActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
		assertTrue(second.isFinishing());
	}

	@Test
	public void noDueDateClosesTheApp() {
		SplashActivity splash = startSplash();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent pickerIntent = shadowOf(splash).getNextStartedActivity();
		// A cancelled picker result with no intent makes the splash show a toast and finish.
		shadowOf(splash).receiveResult(pickerIntent, Activity.RESULT_CANCELED, null);
		assertEquals("请输入预产期", ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void homeShowsFourTabsAndAsksBeforeExiting() {
		UserProfile profile = new UserProfile();
		// A due date 100 days ahead, in seconds, lets HomeActivity open without going through the
		// start screens.
		profile.setPre_production(System.currentTimeMillis() / 1000.0 + 100 * 86400);
		PWApplication.getApplication().saveUserProfile(profile);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TabHost tabs = home.tabHost;
		assertEquals(4, tabs.getTabWidget().getChildCount());
		String[] titles = {"首页", "发现", "社区", "我的"};
		for (int i = 0; i < titles.length; i++) {
			TextView title = (TextView) tabs.getTabWidget().getChildAt(i).findViewById(R.id.tab_text);
			assertEquals(titles[i], title.getText().toString());
		}
		// Clicking the third tab and idling selects its icon and clears the first tab's.
		tabs.getTabWidget().getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tabs.getTabWidget().getChildAt(2).findViewById(R.id.tab_icon).isSelected());
		assertTrue(!tabs.getTabWidget().getChildAt(0).findViewById(R.id.tab_icon).isSelected());

		// The first back press only shows a toast and sets the static HomeActivity.isExit; the
		// activity keeps running.
		home.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(HomeActivity.isExit);
		assertTrue(!home.isFinishing());
	}
}
