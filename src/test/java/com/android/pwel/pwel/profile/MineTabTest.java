/*
 * Robolectric tests of HomeActivity's fourth tab, each run against a LocalServer that setUp starts
 * and tearDown stops. profileTab builds Home through setup(), clicks tab index 3 and waits for
 * people_name_tv to exist. The tests then sign in, change the server's follows and notices maps
 * directly, and read the card's TextViews through text. Records returned by signIn and newUser are
 * the server's own and are edited in place. A controller's pause().resume() stands for the next
 * visit to the tab, on which the card must be read again.
 */
package com.android.pwel.pwel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.pwel.pwel.HomeActivity;
import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.RealTabHost;
import com.android.pwel.pwel.TestServer;
import com.android.pwel.pwel.community.PeopleInformationActivity;
import com.android.pwel.pwel.model.UserProfile;
import com.android.pwel.pwel.photoview.SimpleSampleActivity;
import com.android.pwel.pwel.util.AndTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;

/** The 我的 tab's card: guest and signed-in views, counts, the due date, and where its rows lead. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MineTabTest {

	// Reassigned when a test restarts the server, so tearDown stops whichever instance is current.
	private LocalServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Home as the app opens it, on the 我的 tab. */
	static ActivityController<HomeActivity> profileTab() {
		// setup() drives the activity through create, start and resume, so the tab widget exists
		// before the click.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		((TabHost) home.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(3).performClick();
		// The card's views exist only once the tab's content is shown, so callers can read them on
		// return.
		TestServer.waitFor(() -> home.get().findViewById(R.id.people_name_tv) != null);
		return home;
	}

	// Throws if the id is missing or is not a TextView, which fails the test at that point.
	static String text(HomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void theCardShowsTheGuestOrTheSignedInUserAndPushesAMissingDueDate() {
		// A stored profile with a due date 100 days ahead, in seconds: now + 100 × 86400 = now +
		// 8,640,000.
		UserProfile first = new UserProfile();
		first.setPre_production(System.currentTimeMillis() / 1000.0 + 100 * 86400);
		PWApplication.getApplication().saveUserProfile(first);
		// No one is signed in yet, so the card must show its guest layout and hide the user's.
		HomeActivity guest = profileTab().get();
		assertEquals(View.VISIBLE, guest.findViewById(R.id.no_login_layout).getVisibility());
		assertEquals(View.GONE, guest.findViewById(R.id.people_information_layout).getVisibility());

		// Setting nick on the returned record changes what the server answers on the next fetch.
		LocalServer.User me = TestServer.signIn(server, "13800000001");
		me.nick = "小美";
		// Kept to check the shown date and, at the end, the value the app sends back.
		double due = me.pre_production;
		LocalServer.User other = server.newUser("13800000002", "123456");
		// me and other follow each other, and fan follows me below, so me follows one user and has
		// two fans.
		server.follows.computeIfAbsent(me.id, id -> ConcurrentHashMap.newKeySet()).add(other.id);
		server.follows.computeIfAbsent(other.id, id -> ConcurrentHashMap.newKeySet()).add(me.id);
		LocalServer.User fan = server.newUser("13800000003", "123456");
		server.follows.computeIfAbsent(fan.id, id -> ConcurrentHashMap.newKeySet()).add(me.id);
		// One notice for me; the white dot must show for it.
		server.notices.computeIfAbsent(me.id, id -> new CopyOnWriteArrayList<>())
				.add(new LocalServer.Notice());
		// The same flag is raised again before the pause/resume below, where the card must be read
		// once more.
		PWApplication.getApplication().setProChangeed(true);

		ActivityController<HomeActivity> controller = profileTab();
		HomeActivity home = controller.get();
		// The card fills in only after the server answers, so the test waits for the nick before
		// reading the rest.
		TestServer.waitFor(() -> text(home, R.id.people_name_tv).equals("小美"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.people_information_layout).getVisibility());
		assertEquals("1", text(home, R.id.attention_num_tv));
		assertEquals("2", text(home, R.id.fans_num_tv));
		// 100 days before the due date is day 180 of 280: week 25
		assertEquals("孕25周", text(home, R.id.baby_week_num_tv));
		// Formatted with the app's own AndTools.getStrTime, so the check does not fix a date
		// format.
		assertEquals(AndTools.getStrTime(due), text(home, R.id.production_time_tv));
		assertEquals(View.VISIBLE, home.findViewById(R.id.white_dot_img).getVisibility());

		// With the server's due date zeroed, the next visit must send the app's stored one back;
		// the test waits until the server record holds the first value again and the week still
		// reads 25.
		me.pre_production = 0;
		PWApplication.getApplication().setProChangeed(true);
		controller.pause().resume();
		TestServer.waitFor(() -> me.pre_production == due);
		TestServer.waitFor(() -> text(home, R.id.baby_week_num_tv).equals("孕25周"));
	}

	@Test
	public void aFailedFetchIsAskedAgainOnTheNextVisit() {
		// The user exists on this server only; stopping it makes the card's fetch fail.
		TestServer.signIn(server, "13800000001");
		server.stop();
		// Cleared so the toast read below can only come from this visit.
		ShadowToast.reset();
		ActivityController<HomeActivity> controller = profileTab();
		TestServer.waitForAnswers();
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());

		// A fresh server knows no users, so the same number signs in again; the field is
		// reassigned for tearDown.
		server = TestServer.start();
		TestServer.signIn(server, "13800000001").nick = "小美";
		// Leaving and returning to Home is the next visit, which must ask again and now show the
		// nick.
		controller.pause().resume();
		TestServer.waitFor(() -> text(controller.get(), R.id.people_name_tv).equals("小美"));
	}

	@Test
	public void theCardsRowsOpenTheirScreensWithMe() {
		LocalServer.User me = TestServer.signIn(server, "13800000001");
		// Served by the test server, so the app can load it and pass the same URL on.
		me.avatar = server.url() + "/images/food.png";
		HomeActivity home = profileTab().get();
		// The avatar click passes on the URL from the app's stored profile, so the test waits
		// until it is set.
		TestServer.waitFor(() -> PWApplication.getApplication().getCurrentUserProfile().getAvatar() != null);

		home.findViewById(R.id.people_img).performClick();
		// getNextStartedActivity removes the intent it returns, so each click is checked against
		// exactly the intent it started.
		Intent avatar = shadowOf(home).getNextStartedActivity();
		assertEquals(SimpleSampleActivity.class.getName(), avatar.getComponent().getClassName());
		assertEquals(me.avatar, avatar.getStringExtra(SimpleSampleActivity.URL_KEY));

		home.findViewById(R.id.mine_food_layout).performClick();
		Intent diet = shadowOf(home).getNextStartedActivity();
		assertEquals(PeopleInformationActivity.class.getName(), diet.getComponent().getClassName());
		assertEquals(me.id, diet.getLongExtra("user_id_key", 0));
		assertEquals(me.nick, diet.getStringExtra("user_name_key"));

		home.findViewById(R.id.mine_collect_layout).performClick();
		assertEquals(CollectionActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// rows and screens are matched by index: each click must start the screen at the same
		// position.
		int[] rows = {R.id.attention_layout, R.id.fans_layout, R.id.mine_health_layout, R.id.profile_message_img};
		Class<?>[] screens = {AttentionActivity.class, FansActivity.class, PeoPleHeathActivity.class, MineMessageActivity.class};
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		// Opening all those screens leaves the user signed in.
		assertTrue(PWApplication.getApplication().isLogin());
	}
}
