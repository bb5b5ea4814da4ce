/*
 * Tests MineMessageActivity: the 我的消息 tab lists comment notices about the user's posts ten per
 * page with a footer, opens a notice's post and clears all notices, and the second tab lists
 * system messages. Notices are planted directly in the server's per-user list, which the server
 * and the test both read, so a CopyOnWriteArrayList is used. The second test checks that a failed
 * page load can be retried after the server comes back, and that an answer arriving after the
 * screen is destroyed is left alone.
 */
package com.android.pwel.pwel.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.SplashActivity;
import com.android.pwel.pwel.TestServer;
import com.android.pwel.pwel.community.CommunityCommentAvtivity;
import com.android.pwel.pwel.message.MineMessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;

/** 我的消息 lists and clears the notices about my posts; 系统消息 lists what the splash stored. */
@RunWith(RobolectricTestRunner.class)
public class MineTabMessagesTest {

	private LocalServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void noticesOpenTheirPostAndClearAndSystemMessagesShowNewestFirst() {
		// The splash fetches the system messages and stores them in the application before the
		// user signs in.
		Robolectric.buildActivity(SplashActivity.class).setup();
		TestServer.waitFor(() -> PWApplication.getApplication().getUserCount() == 3);
		LocalServer.User me = TestServer.signIn(server, "13800000001");
		List<LocalServer.Notice> notices = server.notices.computeIfAbsent(me.id, id -> new CopyOnWriteArrayList<>());
		// Notices are added for posts 3, 2 and 1 in that order, so the first row names the
		// commenter of post 3.
		for (long post = 3; post >= 1; post--) {
			LocalServer.Notice notice = new LocalServer.Notice();
			notice.yunshi_id = post;
			notice.name = "评论者" + post;
			notice.content = "评论了你的帖子";
			notices.add(notice);
		}

		MineMessageActivity messages = Robolectric.buildActivity(MineMessageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MineMessageActivity.class)).setup().get();
		ListView mine = (ListView) messages.findViewById(R.id.lv_list);
		// Three notices plus the footer row.
		TestServer.waitFor(() -> mine.getAdapter().getCount() == 3 + 1);
		assertEquals("评论者3", ((TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.tv_name)).getText().toString());

		// Opening the notice for post 2 deletes it on the server, leaving posts 3 and 1, and
		// starts that post's comment screen.
		mine.performItemClick(null, 1, 1);
		TestServer.waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
		assertEquals(2, notices.size());
		assertEquals(3, notices.get(0).yunshi_id);
		Intent post = shadowOf(messages).getNextStartedActivity();
		assertEquals(CommunityCommentAvtivity.class.getName(), post.getComponent().getClassName());
		assertEquals(2, post.getLongExtra(CommunityCommentAvtivity.YUNSHI_ID_KEY, 0));

		messages.findViewById(R.id.right_text).performClick();
		// Clearing empties the list at once, leaving only the footer; the server's notices are
		// emptied afterwards.
		assertEquals(0 + 1, mine.getAdapter().getCount());
		TestServer.waitFor(notices::isEmpty);

		messages.findViewById(R.id.community_nearby_layout).performClick();
		// The second tab switches the pager to page 1, the system messages.
		assertEquals(1, ((ViewPager) messages.findViewById(R.id.view_pager)).getCurrentItem());
		ListView system = (ListView) messages.findViewById(R.id.listview);
		assertEquals(3, system.getAdapter().getCount());
		assertEquals("社区上线", ((TextView) system.getAdapter().getView(0, null, system).findViewById(R.id.title)).getText().toString());
		// The three stored messages are listed newest first, so the oldest is last.
		assertEquals("欢迎使用孕妇饮食", ((TextView) system.getAdapter().getView(2, null, system).findViewById(R.id.title)).getText().toString());
		// The application's message count matches the three system messages.
		assertEquals(3, PWApplication.getApplication().getUserMseg());
	}

	@Test
	public void aPageThatFailedIsAskedAgainAndAnAnswerAfterLeavingIsLeftAlone() throws Exception {
		LocalServer.User me = TestServer.signIn(server, "13800000001");
		List<LocalServer.Notice> notices = server.notices.computeIfAbsent(me.id, id -> new CopyOnWriteArrayList<>());
		// Twelve notices fill one page of ten and two rows of the next.
		for (long post = 1; post <= 12; post++) {
			LocalServer.Notice notice = new LocalServer.Notice();
			notice.yunshi_id = post;
			notice.name = "评论者" + post;
			notices.add(notice);
		}
		ActivityController<MineMessageActivity> controller = Robolectric.buildActivity(MineMessageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MineMessageActivity.class)).setup();
		ListView mine = (ListView) controller.get().findViewById(R.id.lv_list);
		TestServer.waitFor(() -> mine.getAdapter().getCount() == 10 + 1);

		server.stop();
		// With the server down, asking for page two fails and shows the network error toast.
		mine.getAdapter().getView(10, null, mine).performClick();
		TestServer.waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
		// The new server listens on the same port and gets the old users, sessions and notices, so
		// the app's signed-in session still works.
		LocalServer restarted = new LocalServer(new URL(server.url()).getPort()).start();
		restarted.users.putAll(server.users);
		restarted.sessions.putAll(server.sessions);
		restarted.notices.putAll(server.notices);
		server = restarted;
		// The same footer asks for page two again after the failure.
		mine.getAdapter().getView(10, null, mine).performClick();
		TestServer.waitFor(() -> mine.getAdapter().getCount() == 12 + 1);
		// Page two starts at row 10 with the notice for post 11.
		assertEquals("评论者11", ((TextView) mine.getAdapter().getView(10, null, mine).findViewById(R.id.tv_name)).getText().toString());

		mine.performItemClick(null, 0, 0);
		for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
			if (fragment instanceof MineMessageFragment) {
				((MineMessageFragment) fragment).onRefresh();
			}
		}
		// The screen is destroyed while the click and refresh requests may still be pending; their
		// answers must arrive without acting on the destroyed screen.
		controller.pause().stop().destroy();
		TestServer.waitForAnswers();
	}
}
