/*
 * Tests the community tab of the home screen against a local server seeded per test with users,
 * posts, follows and collections. The helpers put users and posts straight into the server's
 * collections, sign in or save a guest profile, open home on its third tab and fetch the list
 * pages the pager has made. row and footer build views from the list adapters so their texts and
 * buttons can be read and clicked. Every wait goes through TestServer.waitFor, which pumps the
 * main looper until the server's answers have been applied.
 */
package com.android.pwel.pwel.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.pwel.pwel.HomeActivity;
import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.RealTabHost;
import com.android.pwel.pwel.TestServer;
import com.android.pwel.pwel.location.LocationHelper;
import com.android.pwel.pwel.model.UserProfile;
import com.android.pwel.pwel.photoview.SimpleSampleActivity;
import com.android.pwel.pwel.profile.CollectionActivity;
import com.android.pwel.pwel.profile.EatHistoryActivity;
import com.android.pwel.pwel.profile.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;

/** The 社区 tab: lists, tabs, likes, collections, deletes, pictures, a person's page, favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CommunityBrowseTest {

	// One timestamp in seconds, fixed when the class loads, so all post times and due dates are
	// measured from the same moment.
	static final long NOW = System.currentTimeMillis() / 1000;
	private LocalServer server;
	// Kept as a field so tests can pause, resume or read the home activity after community() has
	// returned.
	private ActivityController<HomeActivity> home;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// Each user gets a nick built from the phone and a due date daysToDue days after NOW; for 101
	// that is NOW + 8,726,400 seconds. The long constant keeps the product in long arithmetic.
	static LocalServer.User user(LocalServer server, String phone, int daysToDue) {
		LocalServer.User user = server.newUser(phone, "123456");
		user.nick = "妈妈" + phone;
		user.pre_production = NOW + daysToDue * 86400L;
		return user;
	}

	// Ids follow the number of posts already on the server, so the first post is 1. Every post
	// gets the one tag and the same server image for picture and background. Its time is
	// minutesAgo minutes before NOW, so a negative value puts it after NOW and makes it the
	// newest.
	static LocalServer.Post post(LocalServer server, LocalServer.User author, String name, int minutesAgo) {
		LocalServer.Post post = new LocalServer.Post();
		post.yunshi_id = server.posts.size() + 1;
		post.user_id = author.id;
		post.yunshi_name = name;
		post.yunshi_content = name + "的内容";
		post.yunshi_tags.add("早餐");
		post.yunshi_img = server.url() + "/images/food.png";
		post.yunshi_bg_img = post.yunshi_img;
		post.yunshi_time = NOW - minutesAgo * 60L;
		server.posts.add(post);
		return post;
	}

	// A profile with a due date but no id lets home open without anyone signed in.
	static void guest() {
		UserProfile profile = new UserProfile();
		profile.setPre_production(NOW + 100 * 86400);
		PWApplication.getApplication().saveUserProfile(profile);
	}

	/** Home as the app opens it, on the 社区 tab. */
	private CommunityFragment community() {
		// Index 2 of the tab widget is the community tab; idling lets the fragment transaction
		// finish before the fragment is looked up by its tag.
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		((TabHost) home.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (CommunityFragment) home.get().getSupportFragmentManager().findFragmentByTag("社区");
	}

	private static YunshiListFragment page(CommunityFragment community, int tab) {
		// The pager makes its pages lazily, so this waits until the adapter has cached the page at
		// that index.
		TestServer.waitFor(() -> community.pagerAdapter.getCachedFragment(tab) != null);
		return (YunshiListFragment) community.pagerAdapter.getCachedFragment(tab);
	}

	static View row(YunshiListFragment list, int position) {
		// With a null convertView a fresh row is built each call, so a test keeps one row in a
		// variable to watch it change.
		return list.adapter.getView(position, null, list.listView);
	}

	static View footer(YunshiListFragment list) {
		// The list view's own adapter includes the footer, so the position just past the last row,
		// adapter.getCount(), gives the footer view.
		return list.listView.getAdapter().getView(list.adapter.getCount(), null, list.listView);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void confirm() {
		// In these confirmation dialogs the negative button is the one that goes ahead.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
	}

	@Test
	public void sameWeekListPagesByTimeAndShowsItsEmptyView() {
		// The 101-day author shares a week with the signed-in account's 100 days and the 150-day
		// author doesn't, so the first load finds nothing and shows the empty view.
		LocalServer.User same = user(server, "13800000001", 101);
		post(server, user(server, "13800000002", 150), "别的周", 0);
		TestServer.signIn(server, "13800000009");
		CommunityFragment community = community();
		YunshiListFragment week = page(community, 0);
		TestServer.waitFor(() -> !week.refreshLayout.isRefreshing());
		assertEquals(View.VISIBLE, week.getView().findViewById(R.id.empty).getVisibility());

		// Post i is i minutes old, so 午餐1 is the newest; the first load shows 10 and the footer
		// loads the eleventh.
		for (int i = 1; i <= 11; i++) {
			post(server, same, "午餐" + i, i);
		}
		// A tap on the empty view reloads the list.
		week.getView().findViewById(R.id.empty).performClick();
		TestServer.waitFor(() -> week.yunshiList.size() == 10);
		View first = row(week, 0);
		assertEquals("午餐1", text(first, R.id.tv_yunshi_name));
		assertEquals("妈妈13800000001", text(first, R.id.tv_name));
		// Tags are shown wrapped in # and followed by two spaces.
		assertEquals("#早餐#  ", text(first, R.id.tv_tags));
		assertEquals("午餐1的内容", text(first, R.id.tv_content));
		assertFalse(week.refreshLayout.isRefreshing());

		footer(week).performClick();
		TestServer.waitFor(() -> week.yunshiList.size() == 11);
		assertEquals("午餐11", week.yunshiList.get(10).getYunshi_name());

		// At minus one minute the post is newer than the rest, so a refresh puts it at the top and
		// the list grows to 12.
		post(server, same, "晚餐", -1);
		week.onRefresh();
		TestServer.waitFor(() -> week.yunshiList.size() == 12);
		assertEquals("晚餐", text(row(week, 0), R.id.tv_yunshi_name));
	}

	@Test
	public void nearbyPostsShowTheirDistanceOnlyWhenALocationIsSaved() {
		LocalServer.User author = user(server, "13800000001", 30);
		// 近处 lies 0.00045 degrees of latitude north of the saved 39.9, about 50 metres; 远处 lies
		// 0.0214 degrees north, shown as 2.3km. The post with no location is left out, so two rows
		// load.
		LocalServer.Post near = post(server, author, "近处", 1);
		near.lati = 39.90045;
		near.longi = 116.4;
		near.yunshi_district = "东城区";
		LocalServer.Post far = post(server, author, "远处", 2);
		far.lati = 39.9214;
		far.longi = 116.4;
		post(server, author, "没有地点", 0);
		guest();
		// The location is saved as strings, the form the application keeps it in.
		PWApplication.getApplication().saveLati("39.9");
		PWApplication.getApplication().saveLongi("116.4");
		// A fresh start of the app's process: no location helper with an earlier fix.
		ReflectionHelpers.setStaticField(LocationHelper.class, "instance", null);
		YunshiListFragment nearby = page(community(), 1);
		TestServer.waitFor(() -> nearby.yunshiList.size() == 2);
		assertEquals("就在附近", text(row(nearby, 0), R.id.tv_distance));
		assertEquals("东城区", text(row(nearby, 0), R.id.tv_distance_place));
		assertEquals("2.3km", text(row(nearby, 1), R.id.tv_distance));

		// With -1000 saved for both coordinates, rows hide their distance.
		PWApplication.getApplication().saveLati("-1000");
		PWApplication.getApplication().saveLongi("-1000");
		YunshiListFragment unlocated = page(community(), 1);
		TestServer.waitFor(() -> unlocated.yunshiList.size() == 2);
		assertEquals(View.GONE, row(unlocated, 0).findViewById(R.id.tv_distance).getVisibility());
	}

	@Test
	public void followedPostsNeedASignInAndShowOnlyTheFollowedUsers() {
		// A guest's follow page shows a sign-in prompt whose tap opens LoginActivity; once signed
		// in, only posts by followed users are listed.
		LocalServer.User followed = user(server, "13800000001", 30);
		post(server, followed, "关注的人", 1);
		post(server, user(server, "13800000002", 30), "陌生人", 0);
		guest();
		YunshiListFragment guestList = page(community(), 2);
		TestServer.waitFor(() -> !guestList.refreshLayout.isRefreshing());
		View empty = guestList.getView().findViewById(R.id.empty);
		assertEquals("登录后查看关注的人的孕事，点击登录", text(empty, R.id.tv_empty_txt));
		empty.performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());

		LocalServer.User me = TestServer.signIn(server, "13800000009");
		// server.follows maps a user's id to the ids that user follows.
		server.follows.put(me.id, new java.util.HashSet<>(java.util.List.of(followed.id)));
		YunshiListFragment follow = page(community(), 2);
		TestServer.waitFor(() -> follow.yunshiList.size() == 1);
		assertEquals("关注的人", text(row(follow, 0), R.id.tv_yunshi_name));
	}

	@Test
	public void tabsSwitchByTapAndSwipeAndTheTopBarAndStaleTimeActOnTheShownTab() {
		LocalServer.User author = user(server, "13800000001", 100);
		for (int i = 1; i <= 8; i++) {
			post(server, author, "孕事" + i, i);
		}
		TestServer.signIn(server, "13800000009");
		CommunityFragment community = community();
		YunshiListFragment week = page(community, 0);
		TestServer.waitFor(() -> week.yunshiList.size() == 8);
		assertEquals(0, community.currentTab);
		// Tapping the nearby tab moves the pager to page 1 and selects its tab; moving the pager
		// back reselects the week tab, so tab and pager stay in step both ways.
		community.getView().findViewById(R.id.community_nearby_layout).performClick();
		assertEquals(1, community.viewPager.getCurrentItem());
		assertTrue(community.getView().findViewById(R.id.community_nearby_layout).isSelected());
		community.viewPager.setCurrentItem(0);
		assertTrue(community.getView().findViewById(R.id.community_week_layout).isSelected());

		// After scrolling to row 6, a tap on the top bar brings the shown list back to its first
		// row.
		week.listView.setSelection(6);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(week.listView.getFirstVisiblePosition() > 0);
		community.getView().findViewById(R.id.top_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, week.listView.getFirstVisiblePosition());

		post(server, author, "新的", 0);
		// Marking the last community load as 31 minutes old makes the pause and resume reload the
		// shown tab, which brings the new post in first.
		PWApplication.getApplication().saveCommunityTime(System.currentTimeMillis() - 31 * 60 * 1000);
		home.pause().resume();
		TestServer.waitFor(() -> week.yunshiList.size() == 9);
		assertEquals("新的", week.yunshiList.get(0).getYunshi_name());
	}

	@Test
	public void likeAndCollectChangeTheRowAtOnceAndOnTheServer() {
		LocalServer.Post post = post(server, user(server, "13800000001", 100), "早餐", 1);
		LocalServer.User me = TestServer.signIn(server, "13800000009");
		YunshiListFragment week = page(community(), 0);
		TestServer.waitFor(() -> week.yunshiList.size() == 1);
		View row = row(week, 0);
		// Counters change on the row at once, before the server answers; the server then holds
		// both the like and the collection and one notice for the author.
		row.findViewById(R.id.like_layout).performClick();
		row.findViewById(R.id.collect_layout).performClick();
		assertEquals("1", text(row, R.id.tv_like));
		assertEquals("1", text(row, R.id.tv_collect));
		TestServer.waitFor(() -> post.likers.contains(me.id) && post.collectors.contains(me.id));
		assertEquals(1, server.notices.get(post.user_id).size());

		// A second tap undoes the like on the row and on the server.
		row.findViewById(R.id.like_layout).performClick();
		assertEquals("0", text(row, R.id.tv_like));
		TestServer.waitFor(() -> post.likers.isEmpty());
	}

	@Test
	public void onlyMyOwnPostCanBeDeleted() {
		// A fresh start of the app's process: no receivers of earlier screens.
		ReflectionHelpers.setStaticField(android.support.v4.content.LocalBroadcastManager.class, "mInstance", null);
		LocalServer.User me = TestServer.signIn(server, "13800000009");
		LocalServer.Post mine = post(server, me, "我的", 1);
		LocalServer.User other = user(server, "13800000001", 100);
		post(server, other, "别人的", 2);
		server.follows.put(me.id, new java.util.HashSet<>(java.util.List.of(other.id)));
		// The signed-in user follows the other author, so the follow page lists only that author's
		// post while the week page lists both.
		CommunityFragment community = community();
		// Leaving the tab and coming back rebuilds its views.
		android.widget.TabWidget tabs = ((TabHost) home.get().findViewById(android.R.id.tabhost)).getTabWidget();
		tabs.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tabs.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		YunshiListFragment week = page(community, 0);
		YunshiListFragment follow = page(community, 2);
		TestServer.waitFor(() -> week.yunshiList.size() == 2 && follow.yunshiList.size() == 1);
		// No request may still be pending before the follow loads are counted.
		TestServer.waitForAnswers();
		java.util.concurrent.atomic.AtomicInteger followLoads = new java.util.concurrent.atomic.AtomicInteger();
		// The server's existing answer for the follow list is wrapped so each load is counted and
		// still answered as before.
		LocalServer.Action followed = ReflectionHelpers.<java.util.Map<String, LocalServer.Action>>getField(server, "actions")
				.get("/social_yunshi#get_follow_yunshi");
		server.on("/social_yunshi", "get_follow_yunshi", request -> {
			followLoads.incrementAndGet();
			return followed.answer(request);
		});
		// Only the row of the user's own post shows its delete button.
		assertEquals(View.GONE, row(week, 1).findViewById(R.id.iv_delete).getVisibility());
		View delete = row(week, 0).findViewById(R.id.iv_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		confirm();
		TestServer.waitFor(() -> week.yunshiList.size() == 1);
		assertEquals("别人的", week.yunshiList.get(0).getYunshi_name());
		assertFalse(server.posts.contains(mine));
		// Deleting a post reloads the follow page exactly once, and it still lists the one
		// followed post.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		TestServer.waitForAnswers();
		assertEquals(1, follow.yunshiList.size());
		assertEquals(1, followLoads.get());
	}

	@Test
	public void pictureSourceAndAvatarOpenTheirScreens() {
		LocalServer.User author = user(server, "13800000001", 100);
		// Source 1 makes the row show a link back to the eating record.
		post(server, author, "来自饮食记录", 1).source = 1;
		guest();
		YunshiListFragment week = page(community(), 0);
		TestServer.waitFor(() -> week.yunshiList.size() == 1);
		View row = row(week, 0);
		// The photo opens the picture screen with the image's URL, the source link opens
		// EatHistoryActivity, and the avatar opens the author's page with her id under
		// user_id_key.
		row.findViewById(R.id.iv_photo).performClick();
		Intent picture = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(SimpleSampleActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals(server.url() + "/images/food.png", picture.getStringExtra(SimpleSampleActivity.URL_KEY));
		row.findViewById(R.id.sourse_des).performClick();
		assertEquals(EatHistoryActivity.class.getName(),
				shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
		row.findViewById(R.id.touxiang).performClick();
		Intent person = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(PeopleInformationActivity.class.getName(), person.getComponent().getClassName());
		assertEquals(author.id, person.getLongExtra("user_id_key", 0));
	}

	@Test
	public void aPersonsPageListsTheirPostsAndFollowsAndUnfollows() {
		LocalServer.User her = user(server, "13800000001", 100);
		for (int i = 1; i <= 12; i++) {
			post(server, her, "她的" + i, i);
		}
		LocalServer.User me = TestServer.signIn(server, "13800000009");
		// She already follows the signed-in user, so following her back turns the button to 相互关注.
		server.follows.put(her.id, new java.util.HashSet<>(java.util.List.of(me.id)));
		CommunityFragment community = community();
		YunshiListFragment week = page(community, 0);
		TestServer.waitFor(() -> week.yunshiList.size() == 10);
		row(week, 0).findViewById(R.id.touxiang).performClick();
		PeopleInformationActivity person = Robolectric.buildActivity(PeopleInformationActivity.class,
				shadowOf(home.get()).getNextStartedActivity()).setup().get();
		assertEquals("妈妈13800000001", ((TextView) person.findViewById(R.id.tv_name)).getText().toString());
		YunshiListFragment posts = (YunshiListFragment) person.getSupportFragmentManager()
				.findFragmentById(R.id.fragment_content);
		// Her page lists 10 posts at first and the footer loads the other two; the follow button
		// appears only after its state is known.
		TestServer.waitFor(() -> posts.yunshiList.size() == 10 && person.mAttentionTv.getVisibility() == View.VISIBLE);
		footer(posts).performClick();
		TestServer.waitFor(() -> posts.yunshiList.size() == 12);
		assertEquals("关注", person.mAttentionTv.getText().toString());
		person.mAttentionTv.performClick();
		TestServer.waitFor(() -> person.mAttentionTv.getText().toString().equals("相互关注"));
		assertTrue(server.follows.get(me.id).contains(her.id));
		person.mAttentionTv.performClick();
		TestServer.waitFor(() -> person.mAttentionTv.getText().toString().equals("关注"));
		assertFalse(server.follows.get(me.id).contains(her.id));

		// The signed-in user's own page hides the follow button.
		community.getView().findViewById(R.id.my_home).performClick();
		PeopleInformationActivity mine = Robolectric.buildActivity(PeopleInformationActivity.class,
				shadowOf(home.get()).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(View.GONE, mine.mAttentionTv.getVisibility());

		// With the profile cleared, the button on her page opens LoginActivity instead of
		// following.
		PWApplication.getApplication().clearUserProfile();
		PeopleInformationActivity guest = Robolectric.buildActivity(PeopleInformationActivity.class,
				person.getIntent()).setup().get();
		TestServer.waitFor(() -> guest.mAttentionTv.getVisibility() == View.VISIBLE);
		guest.mAttentionTv.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myFavouritesListCollectedPostsAndRemoveOne() {
		LocalServer.User me = TestServer.signIn(server, "13800000009");
		LocalServer.User author = user(server, "13800000001", 100);
		LocalServer.Post first = post(server, author, "收藏一", 1);
		// Two of the three posts are collected; 收藏一, one minute old, is newer and comes first.
		post(server, author, "收藏二", 2).collectors.add(me.id);
		post(server, author, "没收藏", 3);
		first.collectors.add(me.id);
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		((TabHost) home.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.get().findViewById(R.id.mine_collect_layout).performClick();
		Intent intent = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());
		CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
		YunshiListFragment list = (YunshiListFragment) collection.getSupportFragmentManager()
				.findFragmentById(R.id.collection_content);
		TestServer.waitFor(() -> list.yunshiList.size() == 2);
		assertEquals("收藏一", text(row(list, 0), R.id.tv_yunshi_name));
		// Removing one favourite after confirming drops it from the list and from the post's
		// collectors on the server.
		row(list, 0).findViewById(R.id.delete_icon).performClick();
		confirm();
		TestServer.waitFor(() -> list.yunshiList.size() == 1);
		assertEquals("收藏二", list.yunshiList.get(0).getYunshi_name());
		assertFalse(first.collectors.contains(me.id));
	}
}
