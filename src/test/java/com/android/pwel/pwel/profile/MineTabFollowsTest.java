/*
 * Tests the following list (AttentionActivity) and the fans list (FansActivity), which load ten
 * users per page and end with a footer row that asks for the next page, hence counts like 10 + 1.
 * follow writes directly into the server's map of who follows whom, before any screen loads or
 * between steps. row builds a row view for a position, and icon reads which drawable resource a
 * row's status image was created from, so the mutual, one-way and fan states are told apart by
 * resource id.
 */
package com.android.pwel.pwel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.TestServer;
import com.android.pwel.pwel.community.PeopleInformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import localserver.LocalServer;

/** 我的关注 and 我的粉丝: paged lists; following a fan back makes the pair mutual on both. */
@RunWith(RobolectricTestRunner.class)
public class MineTabFollowsTest {

	private LocalServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void follow(LocalServer.User who, LocalServer.User whom) {
		// Each user's set is created on first use; being a set, following the same user twice adds
		// nothing.
		server.follows.computeIfAbsent(who.id, id -> ConcurrentHashMap.newKeySet()).add(whom.id);
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static int icon(View row, int id) {
		ImageView image = (ImageView) row.findViewById(id);
		// Returns 0 when the image has no drawable, so a missing icon fails the equality checks
		// instead of throwing.
		return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void followingAFanBackShowsTheMutualPairOnBothLists() {
		LocalServer.User me = TestServer.signIn(server, "13800000001");
		LocalServer.User first = null;
		// Eleven users are followed, one more than a page; only the first of them follows back.
		for (int i = 0; i < 11; i++) {
			LocalServer.User other = server.newUser("1390000000" + i, "123456");
			follow(me, other);
			first = first == null ? other : first;
		}
		follow(first, me);
		LocalServer.User fan = server.newUser("13700000000", "123456");
		follow(fan, me);

		AttentionActivity attention = Robolectric.buildActivity(AttentionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AttentionActivity.class)).setup().get();
		ListView following = (ListView) attention.findViewById(R.id.listview);
		TestServer.waitFor(() -> following.getAdapter().getCount() == 10 + 1);
		// Row 0 is the mutual pair and row 1 a one-way follow, so the list keeps the order the
		// follows were made.
		assertEquals(R.drawable.together_icon, icon(row(following, 0), R.id.attention_status));
		assertEquals(R.drawable.icon_yes, icon(row(following, 1), R.id.attention_status));

		FansActivity fans = Robolectric.buildActivity(FansActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FansActivity.class)).setup().get();
		ListView fanList = (ListView) fans.findViewById(R.id.listview);
		// Two fans, the first followed user and the new fan, plus the footer; the new fan is row
		// 1.
		TestServer.waitFor(() -> fanList.getAdapter().getCount() == 2 + 1);
		assertEquals("13700000000", ((TextView) row(fanList, 1).findViewById(R.id.user_name)).getText().toString());
		assertEquals(R.drawable.icon_myfans, icon(row(fanList, 1), R.id.fans_status));
		// Following the fan back must turn its icon to the mutual one and add it to my follows on
		// the server.
		row(fanList, 1).findViewById(R.id.right_layout).performClick();
		TestServer.waitFor(() -> icon(row(fanList, 1), R.id.fans_status) == R.drawable.together_icon);
		Set<Long> mine = server.follows.get(me.id);
		assertTrue(mine.contains(fan.id));

		// The refresh reloads the first page, so the footer click below loads the second page with
		// the fan included.
		attention.onRefresh();
		TestServer.waitFor(() -> !((SwipeRefreshLayout) attention
				.findViewById(R.id.swipe_container)).isRefreshing());
		following.getAdapter().getView(10, null, following).performClick();
		// Twelve followed users now: the eleven plus the fan, which lands last as row 11.
		TestServer.waitFor(() -> following.getAdapter().getCount() == 12 + 1);
		assertEquals(R.drawable.together_icon, icon(row(following, 11), R.id.attention_status));

		// Clicking the fan's row opens its profile with that user's id.
		following.performItemClick(null, 11, 0);
		Intent person = shadowOf(attention).getNextStartedActivity();
		assertEquals(PeopleInformationActivity.class.getName(), person.getComponent().getClassName());
		assertEquals(fan.id, person.getLongExtra("user_id_key", 0));
	}

	@Test
	public void theFooterAsksForEachPageOnceAndForNonePastTheLast() {
		LocalServer.User me = TestServer.signIn(server, "13800000001");
		// Twenty-two mutual pairs fill two whole pages and two rows of a third.
		for (int i = 0; i < 22; i++) {
			LocalServer.User other = server.newUser("139000000" + (10 + i), "123456");
			follow(me, other);
			follow(other, me);
		}
		for (Class<? extends Activity> type : Arrays.asList(AttentionActivity.class, FansActivity.class)) {
			Activity screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
			ListView list = (ListView) screen.findViewById(R.id.listview);
			SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_container);
			TestServer.waitFor(() -> list.getAdapter().getCount() == 10 + 1);
			View footer = list.getAdapter().getView(10, null, list);
			// Two clicks before any answer must ask for page two only once; a second request would
			// make the count exceed 20 + 1.
			footer.performClick();
			footer.performClick();
			TestServer.waitForAnswers();
			assertEquals(20 + 1, list.getAdapter().getCount());
			footer.performClick();
			// The third click loads the last two users, 22 in all.
			TestServer.waitFor(() -> list.getAdapter().getCount() == 22 + 1);
			// Past the last page the footer starts no load, so the refresh spinner stays off.
			footer.performClick();
			assertFalse(swipe.isRefreshing());
		}
	}

	@Test
	public void aRecycledFanRowFollowsNobodyItNoLongerShows() {
		LocalServer.User me = TestServer.signIn(server, "13800000001");
		LocalServer.User friend = server.newUser("13900000000", "123456");
		follow(me, friend);
		follow(friend, me);
		LocalServer.User fan = server.newUser("13700000000", "123456");
		follow(fan, me);

		FansActivity fans = Robolectric.buildActivity(FansActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FansActivity.class)).setup().get();
		ListView fanList = (ListView) fans.findViewById(R.id.listview);
		TestServer.waitFor(() -> fanList.getAdapter().getCount() == 2 + 1);
		View row = row(fanList, 1);
		// The row first built for the fan at position 1 is reused to show the friend at position
		// 0; its button must act on the friend now bound, so my follow of the fan must not be
		// created.
		fanList.getAdapter().getView(0, row, fanList).findViewById(R.id.right_layout).performClick();
		TestServer.waitForAnswers();
		assertFalse(server.follows.get(me.id).contains(fan.id));
		// The fan's row still shows the one-way fan icon afterwards.
		assertEquals(R.drawable.icon_myfans, icon(row(fanList, 1), R.id.fans_status));
	}
}
