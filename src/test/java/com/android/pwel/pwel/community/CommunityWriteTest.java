/*
 * Drives the community tab of HomeActivity under Robolectric against a LocalServer started fresh
 * for each test, covering publishing, a post's comments and replies, likes and collects, deletes,
 * a recipe link and opening a post by id. The helpers chain in order. community() builds
 * HomeActivity and taps the third tab, week() waits for the pager's first fragment to finish its
 * first load, and openFirst() taps row 0 and builds the comment screen from the intent home
 * started. That intent is kept in opened so a result can be handed back to home. call() writes
 * data over HTTP as another user, so the app meets content it did not create itself.
 */
package com.android.pwel.pwel.community;

import static com.android.pwel.pwel.community.CommunityBrowseTest.confirm;
import static com.android.pwel.pwel.community.CommunityBrowseTest.post;
import static com.android.pwel.pwel.community.CommunityBrowseTest.row;
import static com.android.pwel.pwel.community.CommunityBrowseTest.text;
import static com.android.pwel.pwel.community.CommunityBrowseTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.pwel.pwel.HomeActivity;
import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.RealTabHost;
import com.android.pwel.pwel.TestServer;
import com.android.pwel.pwel.location.LocationHelper;
import com.android.pwel.pwel.profile.LoginActivity;
import com.android.pwel.pwel.search.SearchActivity;
import com.android.pwel.pwel.wxapi.WXEntryActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import localserver.LocalServer;

/** The 社区 tab: publishing, a post with its comments, replies, deletes, a post from a notice. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CommunityWriteTest {

	// Created in setUp and stopped in tearDown, so posts, sessions and notices never carry over
	// from one test to the next.
	private LocalServer server;
	// Set only by community(); openFirst and the tests read it afterwards, so it stays null until
	// week() or community() has run.
	private ActivityController<HomeActivity> home;
	// The intent home started for a result; kept so a post's result can be delivered back to home,
	// and so a second comment screen can be built from the same intent.
	private Intent opened;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Posts an action to the server as the user, the way the app does. */
	private String call(String path, LocalServer.User user, String form) throws Exception {
		// setDoOutput(true) on the next line makes HttpURLConnection send a POST to the server's
		// base URL joined with the path.
		HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
		connection.setDoOutput(true);
		if (user != null) {
			// With a null user no cookie is set, so the request goes out signed out.
			connection.setRequestProperty("Cookie", server.signIn(user));
		}
		// The form body must be written before getInputStream, because reading the response is
		// what sends the request.
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream()) {
			// A non-2xx status makes getInputStream throw IOException, which the throws clause
			// passes on and fails the calling test.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private CommunityFragment community() {
		// setup() creates, starts and resumes home; the tab widget's child at index 2 is the tab
		// whose fragment is tagged "社区".
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		((TabHost) home.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(2).performClick();
		// Idling lets the fragment transaction from the tab click commit, otherwise
		// findFragmentByTag would return null.
		shadowOf(Looper.getMainLooper()).idle();
		return (CommunityFragment) home.get().getSupportFragmentManager().findFragmentByTag("社区");
	}

	private YunshiListFragment week() {
		CommunityFragment community = community();
		// The pager's fragment for position 0 exists only once the pager has built it, so the test
		// waits for the cached entry before casting.
		TestServer.waitFor(() -> community.pagerAdapter.getCachedFragment(0) != null);
		YunshiListFragment week = (YunshiListFragment) community.pagerAdapter.getCachedFragment(0);
		// Waits for the first load to end so rows are present before anyone reads them.
		TestServer.waitFor(() -> !week.refreshLayout.isRefreshing());
		return week;
	}

	/** Opens the first row's post with its comments, as a tap on the row does. */
	private CommunityCommentAvtivity openFirst(YunshiListFragment week) {
		// Clicks position 0 with id 0, the way a tap on the row is delivered.
		week.listView.performItemClick(row(week, 0), 0, 0);
		// The tap starts the comment screen for a result; the intent is taken from home and kept
		// in opened.
		opened = shadowOf(home.get()).getNextStartedActivityForResult().intent;
		CommunityCommentAvtivity post = Robolectric.buildActivity(CommunityCommentAvtivity.class, opened)
				.setup().get();
		// The progress bar going GONE is the signal that the post and its first comments are
		// loaded.
		TestServer.waitFor(() -> post.mProgressBar.getVisibility() == View.GONE);
		return post;
	}

	/** Taps a face of the emoji panel's first page. */
	private static void face(Activity activity, int position) {
		// Idling first lets the emoji pager lay out its pages, so it has children to search.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.vp_contains);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The first AdapterView child is taken as the face grid; if none is found the method
			// returns without clicking anything.
			if (pager.getChildAt(i) instanceof AdapterView) {
				((AdapterView<?>) pager.getChildAt(i)).performItemClick(null, position, position);
				return;
			}
		}
	}

	private static void send(CommunityCommentAvtivity post, String text) {
		// Robolectric keeps the activity's focused view apart from the views' own focus.
		shadowOf(post).setCurrentFocus(post.mEditText);
		// The text is set after focus, so the send click reads this exact text, empty included.
		post.mEditText.setText(text);
		post.findViewById(R.id.new_tv_send).performClick();
	}

	@Test
	public void publishStoresThePostWithItsPictureAndTheSendButtonWorksAgainAfterARefusal() throws Exception {
		// Signs in, then saves a latitude, longitude and address so the publish screen uses the
		// saved place instead of locating.
		TestServer.signIn(server, "13800000009");
		PWApplication.getApplication().saveLati("39.9");
		PWApplication.getApplication().saveLongi("116.4");
		PWApplication.getApplication().saveAddress("北京东城区");
		YunshiListFragment week = week();
		// The publish button lives on the parent CommunityFragment's view, not on the list
		// fragment.
		week.getParentFragment().getView().findViewById(R.id.compile).performClick();
		CommunityCompileActivity compile = Robolectric.buildActivity(CommunityCompileActivity.class,
				shadowOf(home.get()).getNextStartedActivity()).setup().get();
		TextView sendButton = (TextView) compile.findViewById(R.id.right_text);
		// The saved address shows up unchanged as the position.
		assertEquals("北京东城区", ((TextView) compile.findViewById(R.id.tv_position)).getText().toString());
		// An empty form: one click raises the title toast first and the picture toast last, so
		// both checks run on a single tap.
		sendButton.performClick();
		assertTrue(ShadowToast.showedToast("请填写标题"));
		assertEquals("请添加一张图片", ShadowToast.getTextOfLatestToast());

		((EditText) compile.findViewById(R.id.et_name)).setText("番茄炒蛋");
		((EditText) compile.findViewById(R.id.et_tags)).setText("早餐 补铁");
		// The content field is focused before new_tv_cancel and the face tap, so the face lands in
		// et_content.
		compile.findViewById(R.id.et_content).requestFocus();
		compile.findViewById(R.id.new_tv_cancel).performClick();
		face(compile, 0);
		assertEquals("[微笑]", ((EditText) compile.findViewById(R.id.et_content)).getText().toString());
		compile.findViewById(R.id.iv_img).performClick();
		// The picture dialog's album button starts a picker; receiveResult feeds back a local PNG
		// as the chosen image.
		ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
		shadowOf(compile).receiveResult(shadowOf(compile).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File("stubs/server/data/images/food.png"))));

		// Sessions are copied and cleared so the server refuses the next publish, then restored
		// later to prove the button recovers.
		java.util.Map<String, Long> sessions = new java.util.HashMap<>(server.sessions);
		server.sessions.clear();
		sendButton.performClick();
		// The send button is disabled while the request runs and enabled again once the refusal is
		// handled, with the "发布失败" toast.
		assertFalse(sendButton.isEnabled());
		TestServer.waitFor(() -> sendButton.isEnabled());
		assertEquals("发布失败", ShadowToast.getTextOfLatestToast());

		// With the sessions back, the same button publishes, and success finishes the screen.
		server.sessions.putAll(sessions);
		sendButton.performClick();
		TestServer.waitFor(compile::isFinishing);
		LocalServer.Post post = server.posts.get(0);
		// The tags field "早餐 补铁" is stored as two tags, split on the space.
		assertEquals(java.util.List.of("早餐", "补铁"), post.yunshi_tags);
		assertEquals("[微笑]", post.yunshi_content);
		assertEquals("北京东城区", post.yunshi_district);
		// Fetches the stored picture from the URL the server recorded, expecting status 200.
		HttpURLConnection image = (HttpURLConnection) new URL(post.yunshi_img).openConnection();
		assertEquals(200, image.getResponseCode());
		// A JPEG, as the request says: it starts with FF D8.
		byte[] picture = image.getInputStream().readAllBytes();
		// Java bytes are signed, so each is masked with 0xFF: bytes FF and D8 give (0xFF << 8) |
		// 0xD8 = 0xFFD8.
		assertEquals(0xFFD8, (picture[0] & 0xFF) << 8 | picture[1] & 0xFF);

		// The list is refreshed by hand, then the test waits for exactly the one new row and its
		// picture URL.
		week.onRefresh();
		TestServer.waitFor(() -> week.yunshiList.size() == 1);
		assertEquals("番茄炒蛋", text(row(week, 0), R.id.tv_yunshi_name));
		assertEquals(post.yunshi_img, week.yunshiList.get(0).getYunshi_img());
	}

	@Test
	public void withNoSavedPlaceThePublishScreenLocatesItself() {
		TestServer.signIn(server, "13800000009");
		// Clearing LocationHelper's static instance makes it get built again with this test's
		// permissions and provider.
		ReflectionHelpers.setStaticField(LocationHelper.class, "instance", null);
		PWApplication app = PWApplication.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Only the network provider is enabled, and the fix below comes from it.
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.3);
		// The week list is built before the fix is simulated, so home's own location request
		// exists to receive it.
		YunshiListFragment week = week();
		// The fix answers the home screen's own request first.
		shadowOf(manager).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		week.getParentFragment().getView().findViewById(R.id.compile).performClick();
		CommunityCompileActivity compile = Robolectric.buildActivity(CommunityCompileActivity.class,
				shadowOf(home.get()).getNextStartedActivity()).create().start().resume().get();
		TextView place = compile.findViewById(R.id.tv_position);
		// Until the callback runs, the position reads "正在定位…".
		assertEquals("正在定位…", place.getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		// No geocoder answers here, so the place is the empty city and district.
		assertEquals("", place.getText().toString());
	}

	@Test
	public void aPostShowsLikersAndPagedCommentsAndItsTogglesUpdateTheRow() throws Exception {
		// The author's post is liked by the author, so it starts with one liker.
		LocalServer.User author = user(server, "13800000001", 100);
		LocalServer.Post posted = post(server, author, "早餐", 1);
		posted.likers.add(author.id);
		// Posts twelve top-level comments with contents "1" to "12" as the author, enough to need
		// a second page.
		for (int i = 1; i <= 12; i++) {
			call("/social_yunshi", author, "action=insert_yunshi_critic&yunshi_id=1&is_reply=0&content=" + i);
		}
		LocalServer.User me = TestServer.signIn(server, "13800000009");
		YunshiListFragment week = week();
		CommunityCommentAvtivity post = openFirst(week);
		assertEquals("早餐", ((TextView) post.findViewById(R.id.tv_yunshi_name)).getText().toString());
		assertEquals(1, post.mCommentLikeModels.size());
		// The first page holds 10 comments, newest first, so index 0 is "12".
		assertEquals(10, post.mCommunityCriticListModel.size());
		assertEquals("12", post.mCommunityCriticListModel.get(0).getContent());
		// The last adapter view is the load-more row; clicking it fetches the other two comments,
		// for 12 in all.
		post.mListView.getAdapter().getView(post.mListView.getAdapter().getCount() - 1, null, post.mListView).performClick();
		TestServer.waitFor(() -> post.mCommunityCriticListModel.size() == 12);

		post.findViewById(R.id.like_layout).performClick();
		post.findViewById(R.id.collect_layout).performClick();
		// The wait is on the server's liker and collector lists, so it proves both requests
		// reached the server.
		TestServer.waitFor(() -> posted.likers.contains(me.id) && posted.collectors.contains(me.id));
		// Likers are now the author and this user, so two.
		assertEquals(2, post.mCommentLikeModels.size());
		post.onBackPressed();
		// Robolectric does not route results by itself, so the post's result code and intent are
		// handed to home with the kept intent.
		shadowOf(home.get()).receiveResult(opened, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
		View row = row(week, 0);
		// The row reflects the result: 2 likes, 1 collect, 12 comments.
		assertEquals("2", text(row, R.id.tv_like));
		assertEquals("1", text(row, R.id.tv_collect));
		assertEquals("12", text(row, R.id.tv_critic));
	}

	@Test
	public void commentsAndRepliesShowAtTheTopAndAGuestIsSentToLogin() throws Exception {
		LocalServer.User author = user(server, "13800000001", 100);
		LocalServer.Post posted = post(server, author, "早餐", 1);
		// One comment by the author, which the reply below targets.
		call("/social_yunshi", author, "action=insert_yunshi_critic&yunshi_id=1&is_reply=0&content=好吃吗");
		TestServer.signIn(server, "13800000009");
		YunshiListFragment week = week();
		// The row's comment area opens the same post screen for a result, the same way the row tap
		// does.
		row(week, 0).findViewById(R.id.comment_layout).performClick();
		opened = shadowOf(home.get()).getNextStartedActivityForResult().intent;
		CommunityCommentAvtivity post = Robolectric.buildActivity(CommunityCommentAvtivity.class, opened).setup().get();
		TestServer.waitFor(() -> post.mCommunityCriticListModel.size() == 1);

		// An empty send only raises the "请输入评论内容" toast.
		send(post, "");
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		// Adapter position 1 is the author's comment; tapping it turns the next send into a reply,
		// shown in the hint.
		post.mListView.getAdapter().getView(1, null, post.mListView).performClick();
		assertEquals("回复 妈妈13800000001：", post.mEditText.getHint().toString());
		post.findViewById(R.id.new_tv_cancel).performClick();
		// Face 1 puts "[大笑]" in the field, so the reply sent below is "好吃[大笑]".
		face(post, 1);
		send(post, "好吃" + post.mEditText.getText());
		TestServer.waitFor(() -> post.mCommunityCriticListModel.size() == 2);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The new reply lands at position 1 and shows the "回复：@" prefix with the author's name
		// before its text.
		assertEquals("回复：@ 妈妈13800000001好吃[大笑]", ((TextView) post.mListView.getAdapter()
				.getView(1, null, post.mListView).findViewById(R.id.tv_content)).getText().toString());
		send(post, "再来一条");
		TestServer.waitFor(() -> post.mCommunityCriticListModel.size() == 3);
		// The plain comment sent after the reply now heads the list, and its is_reply is 0.
		assertEquals(0, post.mCommunityCriticListModel.get(0).getIs_reply());
		assertEquals("3", ((TextView) post.findViewById(R.id.tv_critic)).getText().toString());
		// The screen's counter and the server's critic_number both read 3.
		assertEquals(3, posted.critic_number);
		// The server holds two notices for the author.
		assertEquals(2, server.notices.get(author.id).size());

		// With the profile cleared, a comment screen built from the same intent runs as a guest.
		PWApplication.getApplication().clearUserProfile();
		CommunityCommentAvtivity guest = Robolectric.buildActivity(CommunityCommentAvtivity.class, opened).setup().get();
		// Discards the activity started while the guest screen was set up, so the next read sees
		// only what the tap starts.
		shadowOf(guest).getNextStartedActivity();
		// A guest tapping the comment field is sent to LoginActivity.
		guest.mEditText.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLongPressDeletesOnlyACommentIMayDelete() throws Exception {
		LocalServer.User author = user(server, "13800000001", 100);
		LocalServer.Post posted = post(server, author, "早餐", 1);
		call("/social_yunshi", author, "action=insert_yunshi_critic&yunshi_id=1&is_reply=0&content=别人的");
		TestServer.signIn(server, "13800000009");
		CommunityCommentAvtivity post = openFirst(week());
		send(post, "我的");
		TestServer.waitFor(() -> post.mCommunityCriticListModel.size() == 2);
		// Position 2 is the author's older comment; a long press on it raises no dialog.
		post.mListView.getAdapter().getView(2, null, post.mListView).performLongClick();
		assertNull(ShadowDialog.getLatestDialog());
		// Position 1 is this user's own comment, which offers a delete that confirm() accepts.
		post.mListView.getAdapter().getView(1, null, post.mListView).performLongClick();
		confirm();
		TestServer.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// Only the author's comment remains, and both counters drop to 1.
		assertEquals("别人的", post.mCommunityCriticListModel.get(0).getContent());
		assertEquals("1", ((TextView) post.findViewById(R.id.tv_critic)).getText().toString());
		assertEquals(1, posted.critic_number);
	}

	@Test
	public void aPostNamedLikeARecipeLinksToTheRecipeSearch() {
		// Runs signed out; the post's name "小米粥" is what should make the recipe link appear.
		CommunityBrowseTest.guest();
		post(server, user(server, "13800000001", 100), "小米粥", 1);
		CommunityCommentAvtivity post = openFirst(week());
		// The recipe link shows up only after the post has loaded, so the test waits for it.
		TestServer.waitFor(() -> post.CaipuSearch.getVisibility() == View.VISIBLE);
		post.CaipuSearch.performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
		// Tapping it opens SearchActivity and stores the post name as the recipe to search for.
		assertEquals("小米粥", PWApplication.getApplication().getCaipu());
	}

	@Test
	public void aPostOpenedFromANoticeIsFetchedByItsId() throws Exception {
		LocalServer.User author = TestServer.signIn(server, "13800000009");
		post(server, author, "早餐", 1);
		// Another user comments on this user's post, which gives the post's author a notice
		// carrying the post id.
		call("/social_yunshi", user(server, "13800000001", 100), "action=insert_yunshi_critic&yunshi_id=1&is_reply=0&content=好吃吗");
		LocalServer.Notice notice = server.notices.get(author.id).get(0);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Opens the post with only the notice's id and no post object, so the screen must fetch
		// the post and its comments by id.
		CommunityCommentAvtivity.launch(home, notice.yunshi_id, null, -1);
		CommunityCommentAvtivity post = Robolectric.buildActivity(CommunityCommentAvtivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// Waits for both the fetched comment and the post's name.
		TestServer.waitFor(() -> post.mCommunityCriticListModel.size() == 1
				&& ((TextView) post.findViewById(R.id.tv_yunshi_name)).getText().toString().equals("早餐"));
		assertEquals("好吃吗", post.mCommunityCriticListModel.get(0).getContent());
	}

	@Test
	public void theWeChatCallbackOpens() {
		// Only checks that the callback screen survives setup without finishing.
		WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		assertFalse(callback.isFinishing());
	}
}
